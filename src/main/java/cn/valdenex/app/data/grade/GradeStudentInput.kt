/*
 * Holds the optional class id string sent as a request body.
 */
package cn.valdenex.app.data.grade

data class GradeStudentInput(
    // 班级的id字符串
    val clazzId: String?
)

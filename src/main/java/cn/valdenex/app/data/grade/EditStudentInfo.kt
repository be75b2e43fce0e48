/*
 * Carries a student's id, class, sex, name and number for editing.
 */
package cn.valdenex.app.data.grade

data class EditStudentInfo(
    val stuId: String,
    val clazzId: String,
    val studentSex: String,
    val studentName: String,
    val stuNo: String
)

package cn.valdenex.app.ui.course.studentTest

/**
 * 修改学生信息
 */
data class EditStudentInfo(
    val stuId: String,
    val clazzId: String,
    val studentSex: String,
    val studentName: String,
    val stuNo: String
)

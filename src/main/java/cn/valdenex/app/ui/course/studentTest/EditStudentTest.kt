package cn.valdenex.app.ui.course.studentTest

/**
 * 修改学生成绩
 */
data class EditStudentTest(
    val stuId: String,
    val testId: String,
    val testResult: String,
    val testResultsNumer:String
)

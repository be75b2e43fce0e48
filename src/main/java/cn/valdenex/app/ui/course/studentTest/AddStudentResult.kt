/*
 * Wraps a single test project id in an immutable data class.
 */
package cn.valdenex.app.ui.course.studentTest

data class AddStudentResult(
    /**
     * 比赛项目id
     */
    val testProjectId: String
)

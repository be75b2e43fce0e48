/*
 * Holds the test project id and class id as one input.
 */
package cn.valdenex.app.ui.course.studentTest

class StudentTestInput(
    val testProjectId: String,
    val clazzId: String
)

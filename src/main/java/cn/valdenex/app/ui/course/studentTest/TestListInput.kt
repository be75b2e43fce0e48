/*
 * Holds clazzId, courseId and teacherId together as one immutable input value.
 */
package cn.valdenex.app.ui.course.studentTest

data class TestListInput(
    val clazzId: String,
    val courseId: String,
    val teacherId: String
)

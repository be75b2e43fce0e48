/*
 * Request body selecting course details by teaching id.
 */
package cn.valdenex.app.data.course

data class CourseDetailInput(
    val teachingId: String
)

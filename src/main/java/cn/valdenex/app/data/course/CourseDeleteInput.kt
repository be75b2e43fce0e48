/*
 * Request body naming the single course to delete by id.
 */
package cn.valdenex.app.data.course

data class CourseDeleteInput(
    val courseId: String
)

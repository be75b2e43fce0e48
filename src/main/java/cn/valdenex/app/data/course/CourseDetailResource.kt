/*
 * Pairs a title with a URL for one course detail resource.
 */
package cn.valdenex.app.data.course

data class CourseDetailResource(
    val title: String,
    val url: String
)

/*
 * A course's id and name together with its detail items.
 */
package cn.valdenex.app.data.course

data class CourseDetail(
    val id: String,
    val name: String,
    val items: List<CourseDetailItem>
)

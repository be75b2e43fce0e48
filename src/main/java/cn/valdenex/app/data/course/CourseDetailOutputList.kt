/*
 * Wraps the response list of raw course-detail records; the list may be null.
 */
package cn.valdenex.app.data.course

data class CourseDetailOutputList(
    val resultData: List<CourseDetailOutputItem>?
)

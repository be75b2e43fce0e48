/*
 * Holds one teaching-stage entry of a course detail, together with its attached resources.
 */
package cn.valdenex.app.data.course

data class CourseDetailItem(
    val stage: CourseDetailStage,
    val content: String,
    val activities: String,
    val requires: String,
    val times: Int,
    val duration: Int,
    val strength: String,
    val fileUrlAddress: String,
    val fileName: String,
    val resources: List<CourseDetailResource>
) {
    /**
     * Yields the first resource, or null when the resources list is empty.
     */
    val resource: CourseDetailResource?
        get() = resources.firstOrNull()
}

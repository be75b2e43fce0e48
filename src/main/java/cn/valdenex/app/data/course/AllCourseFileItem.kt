/*
 * Maps one course file record to a FILE course, or to null when it has no id. An absent name or
 * date becomes an empty string.
 */
package cn.valdenex.app.data.course

data class AllCourseFileItem(
    val coursewareName: String?,
    val creationTime: String?,
    val id: String?,
    val zvgp_TeachingInformationTable_id: String?,
    val coursewareSize: Double,
) {

    fun toCourse() = id?.let {
        Course(
            id = it,
            kind = CourseKind.FILE,
            name = coursewareName ?: "",
            size = Course.bytes(coursewareSize),
            date = creationTime ?: ""
        )
    }
}

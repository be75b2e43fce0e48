/*
 * Turns one file search hit into a FILE Course, or into null when it has no id.
 */
package cn.valdenex.app.data.course

data class CourseSearchOutputFileData(
    val coursewareName: String?,
    val id: String?,
    val zvgp_TeachingInformationTable_id: String?,
    val classSize: Double,
    val coursewareSize: String?,
    val creationTime: String?
) {
    fun toCourse(): Course? {
        return id?.let {
            // A non-empty coursewareSize is used as-is with "MB" appended, so "2.5" gives "2.5MB";
            // otherwise Course.bytes formats classSize.
            Course(it, CourseKind.FILE, coursewareName ?: "",
                if (!coursewareSize.isNullOrEmpty()) coursewareSize + "MB" else Course.bytes(classSize),
                creationTime ?: ""
            )
        }
    }
}

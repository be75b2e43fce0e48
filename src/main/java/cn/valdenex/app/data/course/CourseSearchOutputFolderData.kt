/*
 * Turns a search-result folder record into a FOLDER Course, or null when the record has no id.
 */
package cn.valdenex.app.data.course

data class CourseSearchOutputFolderData(
    val creationTime: String?,
    val folderName: String?,
    val id: String?,
    val coursewareSize: String?,
    val zvgp_CoursewareFolder_id: String?,
) {
    fun toCourse(): Course? {
        return id?.let {
            Course(
                id = id,
                kind = CourseKind.FOLDER,
                name = folderName ?: "",
                size = coursewareSize?.let { "${it}MB" } ?: "",
                date = creationTime ?: ""
            )
        }
    }
}

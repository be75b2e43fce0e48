/*
 * Turns one folder record into a folder Course.
 */
package cn.valdenex.app.data.course

data class AllCourseItem(
    val folderName: String?,
    val creationTime: String?,
    val id: String?,
    val zvgp_TeachingInformationTable_id: String?
) {
    /**
     * A null id gives null; a missing name or date becomes an empty string.
     */
    fun toCourse(): Course? = id?.let {
        Course.folder(it, folderName.orEmpty(), creationTime.orEmpty())
    }
}

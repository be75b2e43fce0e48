/*
 * Merges two optional result lists into one course list, skipping entries that convert to null.
 */
package cn.valdenex.app.data.course

data class AllCourseFilesOutput(
    val query_class_file_list: AllCourseFileOutput?,
    val query_cloud_class_file_list: AllCourseOutput?
) {
    fun toCourse(): List<Course> {
        val result = mutableListOf<Course>()
        // Cloud entries go first; a null list adds nothing.
        query_cloud_class_file_list?.resultData?.forEach {
            it.toCourse()?.let(result::add)
        }
        query_class_file_list?.resultData?.forEach {
            it.toCourse()?.let(result::add)
        }
        return result
    }
}

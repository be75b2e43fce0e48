/*
 * Merges two optional name-search sections, folder matches and file matches, into one Course list.
 */
package cn.valdenex.app.data.course

data class CourseSearchOutput(
    val query_class_folder_by_name: CourseSearchOutputFolder?,
    val query_lesson_by_name: CourseSearchOutputFile?
) {
    /**
     * Folder results come before file results, a null section or list is skipped, and null
     * conversions are dropped, so empty input yields an empty list.
     */
    fun toCourse(): List<Course> {
        return mutableListOf<Course>().apply {
            query_class_folder_by_name?.resultData?.mapNotNullTo(this) {
                it.toCourse()
            }
            query_lesson_by_name?.resultData?.mapNotNullTo(this) {
                it.toCourse()
            }
        }
    }
}

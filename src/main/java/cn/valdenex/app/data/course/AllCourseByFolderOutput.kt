/*
 * Maps a folder response to courses, and missing data gives an empty list.
 */
package cn.valdenex.app.data.course

data class AllCourseByFolderOutput(val get_course_list_by_id: AllCourseByFolderList?) {

    fun toCourse(): List<Course> = get_course_list_by_id?.resultData?.mapNotNull {
        it.toCourse()
    } ?: emptyList()
}

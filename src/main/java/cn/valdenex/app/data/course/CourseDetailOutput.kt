/*
 * Turns a response that holds one info record and four stage lists into either a CourseDetail or a
 * file-kind Course. Both converters need the info record's id and return null without it. The
 * course name falls back to an empty string.
 */
package cn.valdenex.app.data.course

data class CourseDetailOutput(
    val get_teaching_info_by_id: CourseDetailOutputInfo?,
    val get_teaching_summary_info_by_id: CourseDetailOutputList?,
    val query_basic_teaching_list_by_id: CourseDetailOutputList?,
    val query_end_teaching_list_by_id: CourseDetailOutputList?,
    val query_ready_teaching_list_by_id: CourseDetailOutputList?,
    val query_start_teaching_list_by_id: CourseDetailOutputList?
) {
    fun toCourse(): CourseDetail? {
        val id = get_teaching_info_by_id?.id ?: return null

        // Items are appended in stage order START, READY, BASIC, END. A missing list adds nothing,
        // and entries whose toItem returns null are dropped.
        val items = mutableListOf<CourseDetailItem>()
        query_start_teaching_list_by_id?.resultData?.forEach {
            it.toItem(CourseDetailStage.START)?.let(items::add)
        }
        query_ready_teaching_list_by_id?.resultData?.forEach {
            it.toItem(CourseDetailStage.READY)?.let(items::add)
        }
        query_basic_teaching_list_by_id?.resultData?.forEach {
            it.toItem(CourseDetailStage.BASIC)?.let(items::add)
        }
        query_end_teaching_list_by_id?.resultData?.forEach {
            it.toItem(CourseDetailStage.END)?.let(items::add)
        }

        return CourseDetail(
            id = id,
            name = get_teaching_info_by_id.coursewareName ?: "",
            items = items
        )
    }

    fun toFileItem(): Course? {
        val id = get_teaching_info_by_id?.id ?: return null
        return Course(
            id = id,
            kind = CourseKind.FILE,
            name = get_teaching_info_by_id.coursewareName ?: "",
            size = Course.bytes(value = Double.NaN),
            date = ""
        )
    }
}

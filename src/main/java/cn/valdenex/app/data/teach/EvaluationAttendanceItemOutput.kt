/*
 * Unwraps the attendance list and converts it, returning an empty list when either level is null.
 */
package cn.valdenex.app.data.teach

/** 出勤评价结果 */
data class EvaluationAttendanceItemOutput(
    val query_attendance_list: EvaluationAttendanceItemList?
) : EvaluationItemOutput {
    override fun toData(): List<EvaluationItem> {
        return query_attendance_list
            ?.toData() ?: listOf()
    }
}

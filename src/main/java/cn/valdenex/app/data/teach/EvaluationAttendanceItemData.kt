/*
 * One attendance evaluation entry as received; EvaluationAttendanceItemList.toData checks or
 * defaults its nullable fields.
 */
package cn.valdenex.app.data.teach

data class EvaluationAttendanceItemData(
    /** 课堂多维评价（质量评价）名称 */
    val evaluationName: String?,
    /** 分数 */
    val evaluationScore: Int,
    /** e.g. qfq_AttendanceQualityLable */
    val evaluationType: String?,
    val id: String?,
    val zvgp_StudentAttendanceLatitudeInformationTable_id: String?
)

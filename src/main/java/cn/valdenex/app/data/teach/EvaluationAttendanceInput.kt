/*
 * Request data for one attendance evaluation: the students, the attendance record, the evaluation
 * type and attribute, and the course and class.
 */
package cn.valdenex.app.data.teach

data class EvaluationAttendanceInput(
    val stuArray: List<EvaluationStudentDetail>,
    val attendanceId: String,
    val evaluationType: String, //evaluation_type_home_other_lable_id qfq_HomeOtherLable id
    val evaluationAttribute: String, //evaluation_attribute_attendance_lable qfq_AttendanceQualityLable id
    val courseId: String,
    val classId: String,
)

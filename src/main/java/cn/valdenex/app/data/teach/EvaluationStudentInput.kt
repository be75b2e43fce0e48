/*
 * Bundles the student list with one evaluation, course and class id that all the students share.
 */
package cn.valdenex.app.data.teach

data class EvaluationStudentInput(
    val stuArray: List<EvaluationStudentDetail>,
    val evaluationId: String,
    val evaluationType: String,
    val evaluationAttribute: String,
    val courseId: String,
    val classId: String,
)

/*
 * Bundles a group list with the evaluation, course and class identifiers it belongs to.
 */
package cn.valdenex.app.data.teach

data class EvaluationGroupInput(
    val groupArray: List<EvaluationGroupDetail>,
    val evaluationId: String,
    val evaluationType: String,
    val evaluationAttribute: String,
    val courseId: String,
    val classId: String,
)

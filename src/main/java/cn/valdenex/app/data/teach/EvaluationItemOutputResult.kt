/*
 * Holds one raw evaluation rule row; every field may be null.
 */
package cn.valdenex.app.data.teach

data class EvaluationItemOutputResult(
    val id: String?,
    val nameNlag: String?,
    val zvgp_DetailedInformationTableOfEvaluationRules_id: String?,
)

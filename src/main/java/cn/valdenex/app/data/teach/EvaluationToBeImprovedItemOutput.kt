/*
 * Unwraps query_better_by_type into evaluation items, giving an empty list when that field is
 * null.
 */
package cn.valdenex.app.data.teach

data class EvaluationToBeImprovedItemOutput(
    val query_better_by_type: EvaluationItemOutputData?,
) : EvaluationItemOutput {
    override fun toData(): List<EvaluationItem> {
        return query_better_by_type?.toData() ?: listOf()
    }
}

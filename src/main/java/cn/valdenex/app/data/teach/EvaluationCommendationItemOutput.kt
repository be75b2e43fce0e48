/*
 * Unwraps the commendation data and converts it, returning an empty list when either level is
 * null.
 */
package cn.valdenex.app.data.teach

/** 表彰评价（测评）结果 */
data class EvaluationCommendationItemOutput(
    val query_praise_by_type: EvaluationCommendationItemOutputData?
) : EvaluationItemOutput {
    override fun toData(): List<EvaluationItem> {
        return query_praise_by_type?.toData() ?: listOf()
    }
}

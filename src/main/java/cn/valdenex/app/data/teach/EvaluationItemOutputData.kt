/*
 * Converts raw result rows into EvaluationItem values, dropping every row whose id is null.
 */
package cn.valdenex.app.data.teach

data class EvaluationItemOutputData(
    val resultData: List<EvaluationItemOutputResult>?,
) {

    fun toData(): List<EvaluationItem>? {
        // Null resultData yields null, while an empty list yields an empty list.
        if (resultData != null) {
            val evaluationItems = mutableListOf<EvaluationItem>()
            resultData.forEach {
                val id = it.id
                val item = if (id != null) {
                    // Every kept item gets TO_BE_IMPROVED and score 0 here; a missing name becomes
                    // an empty string.
                    EvaluationItem(
                        id = id,
                        name = it.nameNlag ?: "",
                        kind = EvaluationKind.TO_BE_IMPROVED,
                        score = 0
                    )
                } else null
                if (item != null) {
                    evaluationItems += item
                }
            }
            return evaluationItems
        }
        return null
    }
}

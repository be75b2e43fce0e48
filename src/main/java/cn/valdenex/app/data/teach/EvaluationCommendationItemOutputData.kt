package cn.valdenex.app.data.teach

data class EvaluationCommendationItemOutputData(
    val resultData: List<EvaluationItemOutputResult>?
) {
    fun toData(): List<EvaluationItem>? {
        return resultData
            ?.mapNotNull {
                // Score is always 0 and kind always COMMENDATION; entries without id are
                // skipped.
                it.id?.let { id -> EvaluationItem(
                    id = id,
                    name = it.nameNlag ?: "",
                    kind = EvaluationKind.COMMENDATION,
                    score = 0
                ) }
            }
    }
}

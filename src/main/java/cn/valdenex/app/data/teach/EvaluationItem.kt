/*
 * Describes one evaluation item with its kind and score; kind() turns a raw string code into an
 * EvaluationKind.
 */
package cn.valdenex.app.data.teach

data class EvaluationItem(
    val id: String,
    val name: String,
    val kind: EvaluationKind,
    val score: Int,
) {
    companion object {
        fun kind(value: String?): EvaluationKind {
            // Only "1" means commendation; null and any other string fall to TO_BE_IMPROVED.
            return if (value == "1") EvaluationKind.COMMENDATION else EvaluationKind.TO_BE_IMPROVED
        }
    }
}

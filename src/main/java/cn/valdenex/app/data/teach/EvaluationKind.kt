/*
 * Ties each evaluation kind to a string code; "1" is the code EvaluationItem.kind treats as
 * commendation.
 */
package cn.valdenex.app.data.teach

enum class EvaluationKind(val value: String) {
    COMMENDATION("1"),
    TO_BE_IMPROVED("2")
}

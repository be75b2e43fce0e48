/*
 * Wraps a single non-null grade id as an input value.
 */
package cn.valdenex.app.data.teach

data class QuizItemListInput(
    val gradeId: String,
)

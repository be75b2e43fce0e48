/*
 * Holds the nullable list of quiz item results that QuizItemListOutput.toData reads.
 */
package cn.valdenex.app.data.teach

data class QuizItemListOutputData(
    val resultData: List<QuizItemListOutputResult>?,
)

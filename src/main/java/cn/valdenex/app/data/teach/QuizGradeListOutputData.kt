/*
 * Wraps the resultData list, which may be null, that QuizGradeListOutput reads.
 */
package cn.valdenex.app.data.teach

data class QuizGradeListOutputData(
    val resultData: List<QuizGradeListOutputResult>?,
)

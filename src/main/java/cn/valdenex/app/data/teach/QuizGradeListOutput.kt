/*
 * Maps grade results to NamedValue pairs, skipping entries without an id and using an empty name
 * when nameSfuw is null.
 */
package cn.valdenex.app.data.teach

import cn.valdenex.app.data.NamedValue

data class QuizGradeListOutput(
    val get_grade_info_by_state: QuizGradeListOutputData?,
) {
    fun toData(): List<NamedValue> {
        return get_grade_info_by_state?.resultData
            ?.mapNotNull { result -> result.id?.let { NamedValue(it, result.nameSfuw ?: "") } }
            ?: listOf()
    }
}

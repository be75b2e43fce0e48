package cn.valdenex.app.data.grade

import cn.valdenex.app.data.NamedValue

data class GradesByPhaseOutput(
    val query_grade_list_by_id: AllGradeOutputResult?
) {
    /**
     * A null result or list gives an empty list, and entries whose named is null are
     * dropped.
     */
    fun toResult(): List<NamedValue> = query_grade_list_by_id?.resultData
        ?.mapNotNull { it.named }
        ?: emptyList()
}

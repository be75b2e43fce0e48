/*
 * Exposes the ungrouped-students response as a list, empty when absent.
 */
package cn.valdenex.app.data.grade

/**
 * 未分组学生API接口 → 输出参数
 */
data class NoGroupStudentsOutput(
    val query_not_match_list: NoGroupStudentsList?
) {
    fun toStudents() = query_not_match_list?.toStudents() ?: emptyList()
}

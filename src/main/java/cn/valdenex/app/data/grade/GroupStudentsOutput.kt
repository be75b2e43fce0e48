/*
 * Holds the grouped-students response's two nullable student lists.
 */
package cn.valdenex.app.data.grade

/**
 * 分组的学生API接口 → 输出参数
 */
data class GroupStudentsOutput(
    val query_not_match_list: NoGroupStudentsList?,
    val query_stu_list: NoGroupStudentsList?
) {
    /**
     * First holds query_stu_list, second query_not_match_list; a missing list becomes empty.
     */
    fun toStudents(): Pair<List<Student>, List<Student>> = Pair(
        query_stu_list?.toStudents() ?: emptyList(),
        query_not_match_list?.toStudents() ?: emptyList()
    )
}

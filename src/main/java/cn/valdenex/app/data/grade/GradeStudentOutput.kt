/*
 * Flattens the nested roster reply into Students, empty when any level is null.
 */
package cn.valdenex.app.data.grade

data class GradeStudentOutput(
    val query_grade_list: GradeStudentResult?
) {
    fun toStudents(): List<Student> =
        query_grade_list?.resultData?.mapNotNull { it.toStudent() } ?: emptyList()
}

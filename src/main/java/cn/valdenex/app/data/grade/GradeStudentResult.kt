/*
 * Carries the nullable list of student rows inside the roster reply.
 */
package cn.valdenex.app.data.grade

data class GradeStudentResult(
    val resultData: List<GradeStudentItem>?
)

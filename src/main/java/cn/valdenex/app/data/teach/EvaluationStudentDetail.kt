/*
 * Pairs a student id with a name for an evaluation's stuArray list.
 */
package cn.valdenex.app.data.teach

data class EvaluationStudentDetail(
    val stuId: String,
    val stuName: String,
)

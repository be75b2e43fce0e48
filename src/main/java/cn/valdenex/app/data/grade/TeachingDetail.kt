/*
 * Pairs a teacher id with a teaching id, and both are non-null.
 */
package cn.valdenex.app.data.grade

data class TeachingDetail(
    val teacherId: String,
    val teachingId: String
)

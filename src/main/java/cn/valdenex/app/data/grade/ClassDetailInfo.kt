/*
 * Describes one class with non-null ids and names for class, grade and phase.
 */
package cn.valdenex.app.data.grade

data class ClassDetailInfo(
    val id: String,
    val name: String,
    val grade: String,
    val gradeId: String,
    val phase: String,
    val phaseId: String
)

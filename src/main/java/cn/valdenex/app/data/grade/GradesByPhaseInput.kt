/*
 * Request body holding a learning section id that cannot be null.
 */
package cn.valdenex.app.data.grade

data class GradesByPhaseInput(
    val sectionId: String  // 学段ID
)

/*
 * Request data holding a grade id, a section id and a class name, all non-null.
 */
package cn.valdenex.app.data.grade

data class AddGradeInput(
    val gradeId: String,
    val sectionId: String,
    val clazzName: String
)

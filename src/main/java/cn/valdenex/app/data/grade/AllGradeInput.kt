/*
 * Query data of a teacher id, a section id and a grade id, all non-null strings.
 */
package cn.valdenex.app.data.grade

data class AllGradeInput(
    val teacherId: String,
    val sectionId: String,
    val gradeId: String
)

/*
 * Identifies a class by grade, section and class id, plus its name.
 */
package cn.valdenex.app.data.grade

data class EditingClassInput(
    val gradeId: String,
    val sectionId: String,
    val clazzId: String,
    val clazzName: String
)

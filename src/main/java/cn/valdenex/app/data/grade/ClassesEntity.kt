/*
 * Flat class record in which every field, including id, may be null.
 */
package cn.valdenex.app.data.grade

data class ClassesEntity(
    val sectionName: String?,
    val sectionId: String?,
    val gradeName: String?,
    val gradeId: String?,
    val className: String?,
    val id: String?
)

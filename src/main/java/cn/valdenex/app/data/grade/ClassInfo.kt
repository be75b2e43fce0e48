/*
 * Immutable class summary whose id, name, student count and image URL are all non-null.
 */
package cn.valdenex.app.data.grade

data class ClassInfo(
    val id: String,
    val name: String,
    val numberOfStudents: Int,
    val imageUrl: String
)

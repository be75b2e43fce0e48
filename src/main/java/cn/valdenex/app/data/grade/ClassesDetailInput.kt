/*
 * Wraps a single non-null classId string as a one-field input object.
 */
package cn.valdenex.app.data.grade

data class ClassesDetailInput(
    val classId: String
)

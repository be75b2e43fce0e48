/*
 * Student entry with name and gender, where id defaults to null when omitted.
 */
package cn.valdenex.app.data.grade

data class AddedStudent(
    val name: String,
    val gender: String,
    val id: String? = null
)

/*
 * Request data pairing a class id and a group name with a list of StudentDetailInput.
 */
package cn.valdenex.app.data.grade

data class AddGroupInput(
    val clazzId: String,
    val name: String,
    val stuArray: List<StudentDetailInput>
)

/*
 * Request data carrying a class id and the list of student items to add.
 */
package cn.valdenex.app.data.grade

data class AddStudentsInput(
    val clazzId: String,
    val stuArray: List<AddStudentsItem>
)

/*
 * Request body pairing a class id with a team id, both required.
 */
package cn.valdenex.app.data.grade

data class GroupStudentsInput(
    val clazzId: String,
    val teamId: String,
)

/*
 * Holds the team id that identifies which group to delete.
 */
package cn.valdenex.app.data.grade

data class DeleteGroupInput(
    val teamId: String,
)

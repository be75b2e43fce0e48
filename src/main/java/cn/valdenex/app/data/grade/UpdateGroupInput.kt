/*
 * Pairs a team id and team name with a list of StudentDetailInput entries.
 */
package cn.valdenex.app.data.grade

data class UpdateGroupInput(val teamId:String, val teamName:String, val stuIdArray: List<StudentDetailInput>)

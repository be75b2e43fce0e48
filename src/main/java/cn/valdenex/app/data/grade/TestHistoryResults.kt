/*
 * Holds one past test entry with its project name, ranking, contest time and start time.
 */
package cn.valdenex.app.data.grade

data class TestHistoryResults(val projectName:String,val ranking:Int,val contestTime:String,val startTime:String)

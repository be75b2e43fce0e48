/*
 * Pairs a clazzId with a testProjectId as the input for test project details.
 */
package cn.valdenex.app.data.grade

data class TestProjectDetailsInput(val clazzId:String, val testProjectId:String)

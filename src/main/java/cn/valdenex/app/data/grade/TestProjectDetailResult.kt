/*
 * Wraps the list of test detail entries, and that list itself may be null.
 */
package cn.valdenex.app.data.grade

data class TestProjectDetailResult(val resultData: List<TestProjectDetailsEntity>?)

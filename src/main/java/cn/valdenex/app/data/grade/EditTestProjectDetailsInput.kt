/*
 * Pairs a student id and a test id with two result fields.
 */
package cn.valdenex.app.data.grade

data class EditTestProjectDetailsInput(
    val stuId: String,
    val testResult: String,
    val testResultNum: String,
    val testId: String
)

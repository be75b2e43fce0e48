/*
 * Holds one test result row in which every field is a non-null string, even testResult and
 * orderRank.
 */
package cn.valdenex.app.data.grade

data class StudentDetailTestOutput(
    val studentId: String,
    val studentName: String,
    val projectId: String,
    val projectName: String,
    val testResult: String,
    val testResultStr: String,
    val testingUnit: String,
    val testId: String,
    val id: String,
    val gender: String,
    val testTime: String,
    val orderRank: String
)

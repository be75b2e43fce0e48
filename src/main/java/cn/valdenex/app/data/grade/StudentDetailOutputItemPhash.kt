/*
 * Pairs columns with a uuid, and either one may be null.
 */
package cn.valdenex.app.data.grade

data class StudentDetailOutputItemPhash(
    val columns: StudentDetailOutputItemPhashColumns?,
    val uuid: String?
)

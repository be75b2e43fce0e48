/*
 * Wraps one non-null student id string, stuId, as an input value.
 */
package cn.valdenex.app.data.grade

data class StudentDetailInput(
    val stuId: String
)

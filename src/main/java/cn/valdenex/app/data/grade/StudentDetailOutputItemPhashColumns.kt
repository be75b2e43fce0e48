/*
 * className is the only field that StudentDetailOutput reads from this type.
 */
package cn.valdenex.app.data.grade

data class StudentDetailOutputItemPhashColumns(
    val className: String?,
    val zvgp_ClassInformationTable_id: String?
)

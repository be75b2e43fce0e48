/*
 * Response wrapper whose add_class field is nullable, so callers must null-check it.
 */
package cn.valdenex.app.data.grade

data class AddGradeOutput(
    val add_class: AddGradeResult?
)

/*
 * Wraps a single non-null clazzId string as a one-field input object.
 */
package cn.valdenex.app.data.grade

data class ClassTestDetailsListInput(
    val clazzId: String
)

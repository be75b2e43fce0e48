/*
 * Nesting layer holding the possibly null list of raw group rows.
 */
package cn.valdenex.app.data.grade

data class ClassGroupOutputList(
    val resultData: List<ClassGroupOutputResult>?
)

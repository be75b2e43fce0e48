/*
 * Holds the nullable mutable list of ClassTestEntity items exposed as resultData.
 */
package cn.valdenex.app.data.grade

data class ClassTestResultData(
    val resultData: MutableList<ClassTestEntity>?
)

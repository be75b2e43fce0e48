/*
 * Wraps the column data whose sectionName gives an AllGradeOutputItem its grouping key.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep

@Keep
data class AllGradeOutputItemPhash(
    val columns: AllGradeOutputItemPhashColumns?,
    val uuid: String?
)

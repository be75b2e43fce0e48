/*
 * Wraps the grade list; a null list makes AllGradeOutput.toResult return an empty map.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep

@Keep
data class AllGradeOutputResult(
    val resultData: List<AllGradeOutputItem>?
)

/*
 * Wraps the section list; a null list yields an empty list from AllPhaseOutput.toResult.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep

@Keep
data class AllPhaseOutputResult(
    val resultData: List<AllPhaseOutputItem>?
)

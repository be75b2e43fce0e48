/*
 * One section record, which AllPhaseOutput keeps only if its id is non-null.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep

@Keep
data class AllPhaseOutputItem(
    val id: String?,
    val sectionName: String?,  // 学段
    val zvgp_SectionInformationTable_id: String?
)

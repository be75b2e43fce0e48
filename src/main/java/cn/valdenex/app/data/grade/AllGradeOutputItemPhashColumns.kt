/*
 * Carries the section name; AllGradeOutputItem.key reads it only from the first zvgp_ukvd element.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep

@Keep
data class AllGradeOutputItemPhashColumns(
    val sectionName: String?,
    val zvgp_SectionInformationTable_id: String?
)

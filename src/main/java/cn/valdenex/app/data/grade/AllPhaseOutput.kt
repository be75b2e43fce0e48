/*
 * Turns the section query result into a flat list of id and name pairs, or an empty list when any
 * level is null.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep
import cn.valdenex.app.data.NamedValue

@Keep
data class AllPhaseOutput(
    val query_all_section_information: AllPhaseOutputResult?
) {
    fun toResult(): List<NamedValue> {
        return query_all_section_information
            ?.resultData
            ?.mapNotNull {
                // Sections without an id are dropped; a missing name becomes empty.
                if (it.id == null) {
                    null
                } else {
                    NamedValue(it.id, it.sectionName ?: "")
                }
            } ?: listOf()
    }
}

/*
 * Turns parallel lists of group names and ids into EvaluationGroup values that all share one
 * randomly chosen colour pair; a null name list yields no groups.
 */
package cn.valdenex.app.data.teach

import kotlin.random.Random

data class EvaluationGroupOutput(
    val groupName: List<String>?,
    val zvgp_StudentGroup_id: List<String>?,
) {
    fun toGroups(): List<EvaluationGroup> {
        if (groupName != null) {
            // zip stops at the shorter list, so 3 names with 2 ids give 2 groups, and null ids
            // give none.
            val layout = groupName.zip(zvgp_StudentGroup_id ?: emptyList())
            // One colour scheme is picked at random and shared by all groups
            val show = Random.nextInt() % 4
            return layout.map {
                EvaluationGroup(
                    id = it.second,
                    name = it.first,
                    color = EvaluationGroup.color(show),
                    textColor = EvaluationGroup.textColor(show)
                )
            }
        }
        return emptyList()
    }
}

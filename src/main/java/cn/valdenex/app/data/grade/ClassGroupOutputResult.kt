/*
 * Raw group row that toGroup turns into a ClassGroup.
 */
package cn.valdenex.app.data.grade

import cn.valdenex.app.data.NamedValue

data class ClassGroupOutputResult(
    val groupName: String?,
    val id: String?,
    val stateOmsw: String?,
    val zvgp_StudentGroup_id: String?,
    val zvgp_updo: List<ClassGroupOutputZvgpUpdo>?
) {
    fun toGroup(): ClassGroup? {
        // A row without an id yields null, so ClassGroupOutput.toGroups drops it.
        val groupId = id ?: return null
        return ClassGroup(
            id = groupId,
            name = groupName.orEmpty(),
            students = zvgp_updo.orEmpty().mapNotNull { it.toStudents() }
        )
    }
}

/*
 * Immutable holder for GroupEditState whose defaults give no error, no pending pop back, an empty
 * name and null student lists.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student

data class GroupEditUIState(
    override val error: Result<*>? = null,
    override val popBack: Boolean = false,
    override val name: String = "",
    override val students: List<Student>? = null,
    override val ungroupStudents: List<Student>? = null,
    override val selectedStudents: List<Student>? = null,
) : GroupEditState

/*
 * Adds a group name and ungrouped and selected student lists to GroupAddState.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student

interface GroupEditState : GroupAddState {
    val name: String

    val ungroupStudents: List<Student>?

    val selectedStudents: List<Student>?
}

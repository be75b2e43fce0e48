/*
 * Read-only view of the screen's error, navigation flag and student list.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student

import kotlin.Result

sealed interface GroupAddState {
    val error: Result<*>?
    val popBack: Boolean
    val students: List<Student>?
}

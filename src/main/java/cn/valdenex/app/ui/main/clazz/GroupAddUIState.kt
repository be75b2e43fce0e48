/*
 * Immutable implementation of the state whose defaults mean no error, no pending pop and a null
 * student list.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student

import kotlin.Result

internal data class GroupAddUIState(
    override val error: Result<*>? = null,
    override val popBack: Boolean = false,
    override val students: List<Student>? = null,
) : GroupAddState

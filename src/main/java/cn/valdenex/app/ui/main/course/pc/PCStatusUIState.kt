/*
 * Implements PCStatusState as a data class with empty defaults.
 */
package cn.valdenex.app.ui.main.course.pc

import cn.valdenex.app.data.course.Course

/**
 * The two var lists can be reassigned without copy. Generated equals still compares them, so
 * changing them alters equality.
 */
internal data class PCStatusUIState(
    override val error: Result<*>? = null,
    override val searchText: String = "",
    override val popBack: Boolean = false,
    override var classIds: List<String> = listOf(),
    override var courseList: List<Course> = listOf(),
) : PCStatusState

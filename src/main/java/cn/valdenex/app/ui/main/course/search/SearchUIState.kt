/*
 * Holds the search screen's state as an immutable data class, so each update builds a new copy and
 * equality compares every property.
 */
package cn.valdenex.app.ui.main.course.search

import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.main.course.CourseMenuKind

/**
 * It starts with empty text and lists, no error or pending action, and search history shown.
 */
internal data class SearchUIState(
    override val error: Result<*>? = null,
    override val searchText: String = "",
    override val searchHistoryLabel: String = "",
    override val isShowSearchHistory: Boolean = true,
    override val isRefresh: Boolean = false,
    override val courses: List<Course> = emptyList(),
    override val stack: List<Course> = emptyList(),
    override val action: Pair<Course?, CourseMenuKind>? = null
) : SearchState

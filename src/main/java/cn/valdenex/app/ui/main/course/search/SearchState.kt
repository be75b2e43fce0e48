/*
 * Holds everything the search screen renders, read as one snapshot.
 */
package cn.valdenex.app.ui.main.course.search

import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.main.course.CourseMenuKind

interface SearchState {
    val courses: List<Course>
    val stack: List<Course>
    val isRefresh: Boolean
    val error: Result<*>?
    val searchText: String
    /**
     * A non-null pair requests a dialog; its kind picks which, and DELETE also needs the course.
     */
    val action: Pair<Course?, CourseMenuKind>?
    val isShowSearchHistory: Boolean
    val searchHistoryLabel: String
}

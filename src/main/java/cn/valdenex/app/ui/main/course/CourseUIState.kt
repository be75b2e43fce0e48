/*
 * Holds the course screen's state as a data class. Its defaults describe a screen with no error,
 * empty search, no refresh, the SELECT toolbar, empty course collections, no pending action and no
 * dialog shown.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.data.course.Course

/**
 * The last three properties are var, so they can be reassigned on an existing instance, while the
 * val fields change only by copy.
 */
internal data class CourseUIState(
    override val error: Result<*>? = null,
    override val searchText: String = "",
    override val isRefresh: Boolean = false,
    override val kind: CourseToolbarKind = CourseToolbarKind.SELECT,
    override val courses: List<Course> = listOf(),
    override val selectedCourses: Set<Course> = setOf(),
    override val stack: List<Course> = listOf(),
    override val cachedCourses: Map<String, List<Course>> = mapOf(),
    override val action: Pair<Course?, CourseMenuKind>? = null,
    override var isShowWsDialog: Boolean = false,
    override var openCoursewareName: String = "",
    override var classIds: List<String> = listOf(),
) : CourseState

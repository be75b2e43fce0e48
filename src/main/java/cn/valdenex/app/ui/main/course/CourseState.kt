/*
 * Holds the state of the course screen. All of it is read-only except isShowWsDialog and classIds,
 * which holders can write.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.data.course.Course

import kotlin.Pair
import kotlin.Result

interface CourseState {

    /** Toolbar kind */
    val kind: CourseToolbarKind
    /**
     * selectModel is derived, not stored: it is true only while kind is EDIT.
     */
    val selectModel: Boolean get() = kind == CourseToolbarKind.EDIT

    val action: Pair<Course?, CourseMenuKind>?

    val isRefresh: Boolean
    var isShowWsDialog: Boolean
    val searchText: String

    val error: Result<*>?

    val selectedCourses: Set<Course>

    var classIds: List<String>
    val cachedCourses: Map<String, List<Course>?>
    val stack: List<Course>
    val courses: List<Course>

    val openCoursewareName: String
}

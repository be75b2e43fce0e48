/*
 * Read-only view of course screen state; it exposes only vals, so implementations decide how and
 * when the values change.
 */
package cn.valdenex.app.ui.course

import cn.valdenex.app.data.course.CourseDetail
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.course.material.MaterialItem

interface CourseState {
    val classes: List<ClassInfo>
    val courseId: String?
    val course: CourseDetail?
    val selected: MaterialItem?
    val error: Result<*>?
    val title: String?
    val resources: List<MaterialItem>
    /**
     * Each dialog has its own flag, so both flags can be true at once.
     */
    val showClassSelectDialog: Boolean
    val showPCLoginDialog: Boolean
}

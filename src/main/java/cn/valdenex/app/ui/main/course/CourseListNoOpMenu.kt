/*
 * Accepts a course and a CourseMenuKind and ignores both, with no effect.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.data.course.Course

private val CourseListNoOpMenu: (Course, CourseMenuKind) -> Unit = { _, _ -> }

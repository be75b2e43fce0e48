/*
 * Accepts a course and a Boolean flag and ignores both, with no effect.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.data.course.Course

private val CourseListNoOpSelect: (Course, Boolean) -> Unit = { _, _ -> }

/*
 * Accepts a Course and ignores it, so invoking it has no effect.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.data.course.Course

private val CourseListNoOpCourse: (Course) -> Unit = {}

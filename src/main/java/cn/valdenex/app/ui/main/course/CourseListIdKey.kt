/*
 * Uses each course's id as its lazy-list key, so items keep their identity.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.data.course.Course

private val CourseListIdKey: (Course) -> Any = Course::id

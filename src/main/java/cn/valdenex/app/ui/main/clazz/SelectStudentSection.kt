/*
 * Groups a list of Student values under one name as an immutable data class.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student

data class SelectStudentSection(val name: String, val students: List<Student>)

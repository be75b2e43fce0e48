/*
 * Read-only view of student detail state: the router, a nullable student and their past test
 * results.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.grade.StudentDetailTestOutput
import cn.valdenex.app.ui.main.MainRouter

sealed interface StudentDetailsState {

    val router: MainRouter

    val student: Student?

    val historyTests: List<StudentDetailTestOutput>

}

package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.grade.StudentDetailTestOutput
import cn.valdenex.app.ui.main.MainRouter

/**
 * Internal to this module; its view model builds and copies this state.
 */
internal data class StudentDetailsUIState(
    override val router: MainRouter,
    override val student: Student? = null,
    override val historyTests: List<StudentDetailTestOutput> = emptyList(),
) : StudentDetailsState

package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.grade.StudentDetailTestOutput
import cn.valdenex.app.ui.main.MainRouter

/**
 * Private to this file, so only code here can build or copy this state.
 */
private data class StudentDetailsUIState(
    override val router: MainRouter,
    override val student: Student? = null,
    override val historyTests: List<StudentDetailTestOutput> = emptyList(),
) : StudentDetailsState

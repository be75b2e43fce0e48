package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.ClassGroup
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.grade.ClassTestEntity
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.grade.TestProjectDetailsEntity

/**
 * Defaults give the starting screen: the students tab, no class chosen, both dialogs hidden, empty
 * lists and empty strings. As an internal data class with only val properties, each change produces
 * a new instance.
 */
internal data class ClassDetailUIState(
    override val tab: ClassDetailTab = ClassDetailTab.STUDENTS,
    override val grades: List<ClassInfo> = emptyList(),
    override val grade: ClassInfo? = null,
    override val testProjectDetailsEntity: TestProjectDetailsEntity? = null,
    override val students: List<Student> = emptyList(),
    override val groups: List<ClassGroup> = emptyList(),
    override val testProjects: List<ClassTestEntity> = emptyList(),
    override val oldTestProjects: List<ClassTestEntity> = emptyList(),
    override val isShowTimerDialog: Boolean = false,
    override val isShowResultDialog: Boolean = false,
    override val projectId: String = "",
    override val currentTestProjectName: String = "",
    override val currentTestProjectTime: String = "",
    override val testProjectDetails: List<TestProjectDetailsEntity> = emptyList()
) : ClassDetailState

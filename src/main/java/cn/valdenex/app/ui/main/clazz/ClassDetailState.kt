/*
 * Describes the read-only state that the class detail screen reads. It covers the available
 * classes and the selected one, groups, the active tab, students, the result and timer dialog
 * flags, the current and earlier test projects, and project details.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.ClassGroup
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.grade.ClassTestEntity
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.grade.TestProjectDetailsEntity

interface ClassDetailState {

    val grades: List<ClassInfo>

    val grade: ClassInfo?

    val groups: List<ClassGroup>

    val tab: ClassDetailTab

    val currentTestProjectName: String

    val currentTestProjectTime: String

    val students: List<Student>

    val isShowResultDialog: Boolean

    val isShowTimerDialog: Boolean

    val testProjects: List<ClassTestEntity>

    val oldTestProjects: List<ClassTestEntity>

    val projectId: String

    val testProjectDetailsEntity: TestProjectDetailsEntity?

    val testProjectDetails: List<TestProjectDetailsEntity>
}

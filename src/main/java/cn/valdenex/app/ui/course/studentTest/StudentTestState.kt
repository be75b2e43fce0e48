/*
 * Read-only state for the student-test screen, holding results, student lists, the current
 * selection, dialog and list visibility flags, and timed entries.
 */
package cn.valdenex.app.ui.course.studentTest

import cn.valdenex.app.data.grade.ClassInfo

import xxd.pj.bean.StudentVO

interface StudentTestState {
    val result: Map<String, String>
    val achievement: String
    val error: Result<*>?
    val currentStudent: StudentVO?
    val unTestedStudents: List<StudentVO>
    val testedStudents: List<StudentVO>
    val grade: ClassInfo?
    val testProjectId: String
    val isShowScreen: Boolean
    val isSync: Boolean
    val isShowTimerDialog: Boolean
    /**
     * Each entry pairs a Long with an optional student.
     */
    val timeList: List<Pair<Long, StudentVO?>>
    val isShowSelectList: Boolean
}

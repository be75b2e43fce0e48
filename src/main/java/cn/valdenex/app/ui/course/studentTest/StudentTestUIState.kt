/*
 * Holds one immutable snapshot of the student test screen state, implementing StudentTestState
 * with defaults so that a no-argument instance has empty lists and map, no current student, blank
 * strings and every flag off.
 */
package cn.valdenex.app.ui.course.studentTest

import cn.valdenex.app.data.grade.ClassInfo
import xxd.pj.bean.StudentVO

/**
 * As a data class it gets copy(), so changing one field gives a new instance that keeps the
 * others.
 */
data class StudentTestUIState(
    override val testedStudents: List<StudentVO> = emptyList(),
    override val unTestedStudents: List<StudentVO> = emptyList(),
    override val currentStudent: StudentVO? = null,
    override val result: Map<String, String> = emptyMap(),
    override val achievement: String = "",
    override val testProjectId: String = "",
    override val isShowSelectList: Boolean = false,
    override val isShowTimerDialog: Boolean = false,
    override val isShowScreen: Boolean = false,
    override val isSync: Boolean = false,
    override val error: Result<*>? = null,
    override val grade: ClassInfo? = null,
    override val timeList: List<Pair<Long, StudentVO?>> = emptyList(),
) : StudentTestState

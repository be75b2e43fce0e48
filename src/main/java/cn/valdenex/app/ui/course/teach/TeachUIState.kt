/*
 * Holds the state of a teaching screen as one value that implements TeachState: course materials
 * and the selected file, evaluation item lists, students, groups, quiz grades and quizzes, plus
 * flags for which dialog or ranking view is shown. Every property has a default, so a bare
 * constructor call gives an empty state, and copy can replace single fields.
 */
package cn.valdenex.app.ui.course.teach

import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.course.CourseDetail
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.teach.EvaluationGroup
import cn.valdenex.app.data.teach.EvaluationItem
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.course.material.MaterialItem

import gc.entity.FileBean

/**
 * The var properties can be reassigned on an existing instance, and because data class equality
 * and hashCode include them, such a change also alters how that instance compares.
 */
internal data class TeachUIState(
    override val error: Result<*>? = null,
    override val resources: List<MaterialItem> = emptyList(),
    override val selected: FileBean? = null,
    override val commendationItems: List<EvaluationItem> = emptyList(),
    override val toBeImprovedItems: List<EvaluationItem> = emptyList(),
    override val attendanceItems: List<EvaluationItem> = emptyList(),
    override val students: List<Student> = emptyList(),
    override val groups: List<EvaluationGroup> = emptyList(),
    override val quizGrades: List<NamedValue> = emptyList(),
    override val quizItems: Map<String, List<Quiz>> = emptyMap(),
    override val showDialog: TeachDialog = TeachDialog.NONE,
    override val isSync: Boolean = false,
    override val isAutoPlay: Boolean = false,
    override val isShowRankingDialog: Boolean = false,
    override val isShowCloseDialog: Boolean = false,
    override val isSwitchRanking: Boolean = false,
    override var courseDetail: CourseDetail? = null,
    override var materialList: List<FileBean> = emptyList(),
    override var isPlaying: Boolean = false,
    override var teacherActivities: String = "",
    override var teachingId: String = "",
    override var activities: String = "",

    override var pcRankingViewType: RankingDialog = RankingDialog.STUDENT,
) : TeachState

/*
 * Describes the state a teaching screen renders: the course detail, playback and dialog flags,
 * student and evaluation lists, quiz data and resources. Only pcRankingViewType and materialList
 * can be reassigned. A single showDialog value says which panel is open, and the computed flags at
 * the end are derived from it.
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

interface TeachState
{
    val courseDetail: CourseDetail?
    var pcRankingViewType: RankingDialog

    /**
     * 是否正在播放
     */
    val isPlaying: Boolean

    /**
     * 关闭对话框是否是打开的
     */
    val isShowCloseDialog: Boolean

    /**
     * 是否显示排行榜
     */
    val isShowRankingDialog: Boolean

    /**
     * 是否切换排行榜
     */
    val isSwitchRanking: Boolean

    val isSync: Boolean

    val error: Result<*>?

    val showDialog: TeachDialog
    // Null until the material list has loaded.
    val selected: FileBean?
    val isAutoPlay: Boolean

    /** 学员列表 */
    val students: List<Student>

    /** 出勤记录列表 */
    val attendanceItems: List<EvaluationItem>

    /** 加分项列表 */
    val commendationItems: List<EvaluationItem>

    /** 待提升项列表 */
    val toBeImprovedItems: List<EvaluationItem>

    /** 评价分组列表 */
    val groups: List<EvaluationGroup>

    /** 课堂活动 */
    val activities: String

    /** 教师活动 */
    val teacherActivities: String

    /** 当前的教学课堂id */
    val teachingId: String

    /** 当前测验项列表 */
    val quizItems: Map<String, List<Quiz>>

    /** 资源列表 */
    val resources: List<MaterialItem>

    /** 测验成绩列表 */
    val quizGrades: List<NamedValue>

    var materialList: List<FileBean>

    // 计算属性：简化 UI 判断
    val showEvaluationPanel: Boolean get() = showDialog == TeachDialog.EVALUATION
    val showQuizDialog: Boolean get() = showDialog == TeachDialog.QUIZ
    val showCourseConsoleToolDialog: Boolean get() = showDialog == TeachDialog.CONSOLE_TOOL
}

package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

/**
 * 编辑班级 UI 状态
 */
sealed interface ClassEditState : AddClassState {
    /** 当前班级 */
    val currentClass: NamedValue?

    /** 当前年级 */
    val currentGrade: NamedValue?

    /** 当前学部 */
    val currentPhase: NamedValue?
}

package cn.valdenex.app.ui.course

import cn.valdenex.app.data.course.CourseDetail
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.course.material.MaterialItem

/**
 * ui 状态
 */
internal data class CourseUIState(
    override val error: Result<*>? = null,
    override val course: CourseDetail? = null,
    override val showClassSelectDialog: Boolean = false,
    override val showPCLoginDialog: Boolean = false,
    override val title: String = "",
    override val courseId: String = "",
    override val classes: List<ClassInfo> = listOf(),
    override val resources: List<MaterialItem> = listOf(),
    override val selected: MaterialItem? = null
) : CourseState

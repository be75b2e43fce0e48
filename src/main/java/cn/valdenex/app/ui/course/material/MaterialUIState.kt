/*
 * Immutable MaterialState snapshot; a data class, so updates come from copy().
 */
package cn.valdenex.app.ui.course.material

import cn.valdenex.app.data.grade.ClassInfo

/**
 * Defaults: empty lists, no selection, dialog hidden.
 */
internal data class MaterialUIState(
    override val title: String = "",
    override val classes: List<ClassInfo> = listOf(),
    override val resources: List<MaterialItem> = listOf(),
    override val selected: MaterialItem? = null,
    override val showClassSelectDialog: Boolean = false
) : MaterialState

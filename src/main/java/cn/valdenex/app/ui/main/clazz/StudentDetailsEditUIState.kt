/*
 * Holds the student edit state as a data class: only router is required, every other field starts
 * null and popBack starts false, and copy can replace single fields.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.main.MainRouter

data class StudentDetailsEditUIState(
    override val router: MainRouter,
    override val name: String? = null,
    override val grades: List<ClassInfo>? = null,
    override val action: StudentDetailEditAction? = null,
    override val uiAction: StudentDetailEditAction? = null,
    override val grade: ClassInfo? = null,
    override val gender: GenderInfo? = null,
    override val error: Result<*>? = null,
    override val popBack: Boolean = false
) : StudentDetailsEditState

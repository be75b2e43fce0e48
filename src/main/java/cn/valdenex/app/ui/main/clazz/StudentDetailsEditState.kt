/*
 * Exposes the student edit screen state: router, name, class, gender, class choices, pending
 * actions, an error result and a pop-back flag.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.main.MainRouter

interface StudentDetailsEditState {
    val router: MainRouter
    val uiAction: StudentDetailEditAction?
    val name: String?
    val grade: ClassInfo?
    val grades: List<ClassInfo>?
    val action: StudentDetailEditAction?
    val gender: GenderInfo?
    val error: Result<*>?
    val popBack: Boolean
}

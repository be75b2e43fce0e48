/*
 * Read-only view of the grade screen, exposing only its class list.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.ClassInfo

interface GradeScreenState {
    val grades: List<ClassInfo>
}

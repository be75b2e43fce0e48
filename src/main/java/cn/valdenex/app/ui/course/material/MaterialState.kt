/*
 * Read-only snapshot the material screen draws from, including whether the class dialog is open.
 */
package cn.valdenex.app.ui.course.material

import cn.valdenex.app.data.grade.ClassInfo

interface MaterialState {
    val title: String
    val selected: MaterialItem?
    val resources: List<MaterialItem>
    val classes: List<ClassInfo>
    val showClassSelectDialog: Boolean
}

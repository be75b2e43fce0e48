/*
 * Read-only screen state: pending error, pop-back flag and selectable classes.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

import kotlin.Result

interface StudentAddState {
    val error: Result<*>?
    val popBack: Boolean
    val classes: List<NamedValue>
}

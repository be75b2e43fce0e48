/*
 * Read-only state contract: an error result, a pop-back flag, grades grouped by string key, and
 * phases.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

import kotlin.Result

sealed interface AddClassState {
    val error: Result<*>?
    val popBack: Boolean
    val grades: Map<String, List<NamedValue>>
    val phases: List<NamedValue>
}

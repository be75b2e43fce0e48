/*
 * Holds join-class state with defaults of no error, no pop-back, empty grades and phases, and null
 * classes.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

data class JoinClassUIState(
    override val error: Result<*>? = null,
    override val popBack: Boolean = false,
    override val grades: Map<String, List<NamedValue>> = emptyMap(),
    override val phases: List<NamedValue> = emptyList(),
    override val classes: List<NamedValue>? = null,
) : JoinClassState

/*
 * Holds one immutable state of the class editing screen: the chosen class, grade and phase, an
 * error result, a pop-back flag, and grade and phase option lists.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

/**
 * Every property has a default, so a no-argument instance means nothing chosen, no error, no
 * pop-back and empty lists; the generated copy() derives later states.
 */
internal data class ClassEditUIState(
    override val currentClass: NamedValue? = null,
    override val currentGrade: NamedValue? = null,
    override val currentPhase: NamedValue? = null,

    override val error: Result<*>? = null,
    override val popBack: Boolean = false,

    override val grades: Map<String, List<NamedValue>> = mapOf(),
    override val phases: List<NamedValue> = listOf(),
) : ClassEditState

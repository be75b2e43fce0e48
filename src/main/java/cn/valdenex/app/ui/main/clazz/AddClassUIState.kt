package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

import kotlin.Result

/**
 * Internal to this module; the view model exposes it only as AddClassState.
 */
internal data class AddClassUIState(
    override val error: Result<*>? = null,
    override val popBack: Boolean = false,
    override val grades: Map<String, List<NamedValue>> = emptyMap(),
    override val phases: List<NamedValue> = emptyList(),
) : AddClassState {
    /**
     * This upcast returns the same instance, typed as the public interface.
     */
    fun cast() = this as AddClassState
}

package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

import kotlin.Result

internal data class StudentAddUIState(
    override val error: Result<*>? = null,
    override val popBack: Boolean = false,
    override val classes: List<NamedValue> = emptyList(),
) : StudentAddState {
    /**
     * Exposes this internal data class as the public interface type.
     */
    fun cast(): StudentAddState = this
}

/*
 * Writes each edited name string into the given Compose state, so readers of that state see the
 * new value.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.runtime.MutableState

class NameChangeHandler(
    val nameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        nameState.value = it
    }
}

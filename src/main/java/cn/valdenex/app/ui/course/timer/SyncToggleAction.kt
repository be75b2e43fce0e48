/*
 * On each call, flips the sync setting by passing the inverse of the current UI state's isSync to
 * the view model.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.runtime.State

class SyncToggleAction(
    private val viewModel: TimerEditViewModel,
    val state: State<TimerEditUIState>,
) : () -> Unit {
    override fun invoke() {
        viewModel.changeSync(!state.value.isSync)
    }
}

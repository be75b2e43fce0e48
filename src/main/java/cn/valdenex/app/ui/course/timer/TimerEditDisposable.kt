/*
 * Cleanup result for a DisposableEffect: when the effect is disposed, it calls close on the timer
 * edit view model.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.runtime.DisposableEffectResult

class TimerEditDisposable(private val viewModel: TimerEditViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.close()
    }
}

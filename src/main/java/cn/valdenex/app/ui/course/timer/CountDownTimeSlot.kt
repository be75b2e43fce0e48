/*
 * Fills a BoxScope slot with CountDownTime, taking every value it shows from the shared UI state.
 * Its run and reset clicks go to the view model.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class CountDownTimeSlot(
    private val viewModel: TimerEditViewModel,
    private val stateDelegate: State<TimerEditUIState>
) : @Composable
(BoxScope) -> Unit {

    @Composable
    override fun invoke(boxScope: BoxScope) {
        // Reading stateDelegate.value inside this call makes the slot recompose whenever the state
        // changes.
        CountDownTime(
            millisUntilFinished = stateDelegate.value.millisUntilFinished,
            isRun = stateDelegate.value.isRun,
            timer = stateDelegate.value.selectTimeId,
            leftTimeFormatedStrings = stateDelegate.value.leftTimeFormatedStrings,
            onClickRun = StartOrPauseAction(viewModel),
            resetTimer = ResetTimerAction(viewModel)
        )
    }
}

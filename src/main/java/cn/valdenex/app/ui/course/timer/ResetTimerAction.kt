/*
 * Sends each call of this no-argument function to viewModel.resetTimer.
 */
package cn.valdenex.app.ui.course.timer

internal class ResetTimerAction(viewModel: TimerEditViewModel) : () -> Unit
by(viewModel::resetTimer)

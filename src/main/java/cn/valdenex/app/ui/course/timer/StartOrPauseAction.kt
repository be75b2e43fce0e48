/*
 * Sends each call to viewModel.startOrPause, for the countdown's run button.
 */
package cn.valdenex.app.ui.course.timer

internal class StartOrPauseAction(viewModel: TimerEditViewModel) : () -> Unit
by(viewModel::startOrPause)

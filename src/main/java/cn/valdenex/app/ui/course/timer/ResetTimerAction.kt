package cn.valdenex.app.ui.course.timer

import kotlin.reflect.KFunction0

/**
 * Each call runs resetTimer on the view model bound at construction.
 */
internal class ResetTimerAction(viewModel: TimerEditViewModel) : KFunction0<Unit>
by(viewModel::resetTimer)

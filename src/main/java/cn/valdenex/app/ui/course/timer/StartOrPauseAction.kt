package cn.valdenex.app.ui.course.timer

import kotlin.reflect.KFunction0

/**
 * Each call runs startOrPause on the view model bound at construction.
 */
internal class StartOrPauseAction(viewModel: TimerEditViewModel) : KFunction0<Unit>
by(viewModel::startOrPause)

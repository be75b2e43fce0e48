package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo
import kotlin.reflect.KFunction1

/**
 * Forwards the item, possibly null, to showDialog on the bound view model.
 */
internal class ShowDialogRef(viewModel: TimerEditViewModel) : KFunction1<TimeInfo?, Unit>
by(viewModel::showDialog)

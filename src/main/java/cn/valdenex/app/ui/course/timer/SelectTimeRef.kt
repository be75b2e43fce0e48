package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo
import kotlin.reflect.KFunction1

/**
 * Each call runs selectTime with the given item on the bound view model.
 */
internal class SelectTimeRef(viewModel: TimerEditViewModel) : KFunction1<TimeInfo, Unit> by(viewModel::selectTime)

/*
 * Sends each selected TimeInfo straight to viewModel.selectTime.
 */
package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

internal class SelectTimeRef(viewModel: TimerEditViewModel) : (TimeInfo) -> Unit by(viewModel::selectTime)

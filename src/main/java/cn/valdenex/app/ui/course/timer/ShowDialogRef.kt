/*
 * Passes a TimeInfo, or null, unchanged to viewModel.showDialog.
 */
package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

internal class ShowDialogRef(viewModel: TimerEditViewModel) : (TimeInfo?) -> Unit
by(viewModel::showDialog)

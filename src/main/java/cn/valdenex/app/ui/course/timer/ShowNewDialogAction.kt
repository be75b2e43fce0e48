/*
 * Opens the timer dialog for a new timer by calling viewModel.showDialog with null.
 */
package cn.valdenex.app.ui.course.timer

internal class ShowNewDialogAction(private val viewModel: TimerEditViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showDialog(timerInfo = null)
    }
}

/*
 * Calls pop on the view model's router each time it is invoked.
 */
package cn.valdenex.app.ui.course.timer

class NavigateBackAction(private val viewModel: TimerEditViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.router.pop()
    }
}

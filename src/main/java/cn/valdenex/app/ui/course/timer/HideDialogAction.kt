/*
 * Wraps a dialog-hiding callback as a no-argument function object that forwards each call
 * unchanged.
 */
package cn.valdenex.app.ui.course.timer

class HideDialogAction(private val hidDialog: () -> Unit) : () -> Unit {
    override fun invoke() {
        hidDialog()
    }
}

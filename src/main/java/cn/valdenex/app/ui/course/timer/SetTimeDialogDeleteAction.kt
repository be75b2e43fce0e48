/*
 * Backs the dialog's secondary button: it deletes the given timer when there is one, then hides
 * the dialog.
 */
package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

class SetTimeDialogDeleteAction(
    private val timeInfo: TimeInfo?,
    private val delete: (TimeInfo) -> Unit,
    private val hidDialog: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (timeInfo != null) {
            delete(timeInfo)
        }
        // Runs even when timeInfo is null, so for a new timer the button only dismisses.
        hidDialog()
    }
}

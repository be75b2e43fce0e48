/*
 * Callback that hides a dialog by setting the shared visibility state false.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.runtime.MutableState

internal class DismissDialogAction(
    private val isShowDialog: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        isShowDialog.value = false
    }
}

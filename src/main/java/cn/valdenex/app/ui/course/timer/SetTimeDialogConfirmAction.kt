/*
 * Validates and saves the dialog input. It reads the name state and the three Ref.IntRef values
 * that the wheel listeners update. It rejects an empty name or an all-zero duration with a toast,
 * leaving the dialog open. Otherwise it builds a TimeInfo and hands it to confirm before hiding
 * the dialog.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.runtime.MutableState
import cn.valdenex.app.data.course.TimeInfo
import cn.valdenex.app.util.toast
import kotlin.jvm.internal.Ref

class SetTimeDialogConfirmAction(
    private val hour: Ref.IntRef,
    private val minute: Ref.IntRef,
    private val second: Ref.IntRef,
    private val timeInfo: TimeInfo?,
    private val confirm: (TimeInfo) -> Unit,
    private val hidDialog: () -> Unit,
    private val nameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The name is checked first, so with both fields invalid only the name toast appears.
        if (nameState.value == "") {
            toast("请输入计时器名称")
            return
        }
        // This check ensures a zero-length duration never reaches confirm.
        if (hour.element == 0 && minute.element == 0 && second.element == 0) {
            toast("请设置计时器时间")
            return
        }
        // 确认修改
        val timer = TimeInfo(
            nameState.value,
            (second.element + minute.element * 60 + hour.element * 3600) * 1000L,
            timeInfo?.timeId ?: System.currentTimeMillis().toString()
        )
        // The duration is in milliseconds: 1h 2m 3s gives (3 + 120 + 3600) * 1000 = 3,723,000. An
        // existing timeId is kept; otherwise the current epoch millis as text becomes the id.
        // confirm runs before hidDialog.
        confirm(timer)
        hidDialog()
    }
}

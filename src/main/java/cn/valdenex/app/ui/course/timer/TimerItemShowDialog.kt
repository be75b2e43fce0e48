/*
 * Binds one timer to a dialog callback so it can be passed as a no-argument function.
 */
package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

internal class TimerItemShowDialog(
    private val showDialog: (TimeInfo) -> Unit,
    private val timer: TimeInfo,
) : () -> Unit {
    override fun invoke() {
        showDialog(timer)
    }
}

/*
 * Shared wheel callback that ignores the hour WheelView it receives.
 */
package cn.valdenex.app.ui.course.timer

import com.github.gzuliyujiang.wheelview.widget.WheelView

public object HourWheelNoOp : (WheelView) -> Unit {
    override fun invoke(it: WheelView) {}
}

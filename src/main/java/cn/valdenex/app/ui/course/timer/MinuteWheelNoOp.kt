/*
 * Shared wheel callback that ignores the minute WheelView it receives.
 */
package cn.valdenex.app.ui.course.timer

import com.github.gzuliyujiang.wheelview.widget.WheelView

public object MinuteWheelNoOp : (WheelView) -> Unit {
    override fun invoke(it: WheelView) {}
}

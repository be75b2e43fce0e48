/*
 * Shared wheel callback that ignores the second WheelView it receives.
 */
package cn.valdenex.app.ui.course.timer

import com.github.gzuliyujiang.wheelview.widget.WheelView

public object SecondWheelNoOp : (WheelView) -> Unit {
    override fun invoke(it: WheelView) {}
}

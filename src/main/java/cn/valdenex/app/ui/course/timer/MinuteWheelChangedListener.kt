/*
 * Turns minute-wheel selections into a minute value stored in a shared Ref.IntRef, which the
 * minute factory seeds and the confirm action reads. Only the selection event is acted on; every
 * other wheel event is ignored.
 */
package cn.valdenex.app.ui.course.timer

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView
import kotlin.jvm.internal.Ref

class MinuteWheelChangedListener(
    private val minute: Ref.IntRef,
) : OnWheelChangedListener {

    override fun onWheelSelected(view: com.github.gzuliyujiang.wheelview.widget.WheelView, position: Int) {
        // The minute list is stored in descending order: with 60 entries, position 0 maps to 59,
        // position 59 maps to 0, and position 30 maps to 29.
        minute.element = view.data.size - position - 1
    }

    override fun onWheelScrollStateChanged(view: com.github.gzuliyujiang.wheelview.widget.WheelView, state: Int) {
    }

    override fun onWheelScrolled(view: com.github.gzuliyujiang.wheelview.widget.WheelView, offset: Int) {
    }

    override fun onWheelLoopFinished(view: com.github.gzuliyujiang.wheelview.widget.WheelView) {
    }
}

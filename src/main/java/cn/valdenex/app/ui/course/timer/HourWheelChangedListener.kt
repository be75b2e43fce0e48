/*
 * Turns hour-wheel selections into an hour value stored in a shared Ref.IntRef, which the hour
 * factory seeds and the confirm action later reads. Only the selection event does anything; the
 * loop, scroll and scroll-state events are ignored.
 */
package cn.valdenex.app.ui.course.timer

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView
import kotlin.jvm.internal.Ref

class HourWheelChangedListener(
    private val hour: Ref.IntRef,
) : OnWheelChangedListener {
    override fun onWheelLoopFinished(view: com.github.gzuliyujiang.wheelview.widget.WheelView) {
    }

    override fun onWheelScrolled(view: com.github.gzuliyujiang.wheelview.widget.WheelView, offset: Int) {
    }

    override fun onWheelScrollStateChanged(view: com.github.gzuliyujiang.wheelview.widget.WheelView, state: Int) {
    }

    override fun onWheelSelected(view: com.github.gzuliyujiang.wheelview.widget.WheelView, position: Int) {
        // The wheel lists hours in descending order, so the index is mapped back to the hour: with
        // 24 entries, position 0 gives 23 and position 23 gives 0.
        hour.element = view.data.size - position - 1
    }
}

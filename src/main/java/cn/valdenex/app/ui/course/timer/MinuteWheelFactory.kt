/*
 * Builds the minute WheelView showing 00 to 59 in descending order. It preselects element 1 of the
 * formatted countdown when a timer exists, or 00 otherwise. It then wires a listener that updates
 * the shared minute Ref on each selection.
 */
package cn.valdenex.app.ui.course.timer

import android.content.Context
import cn.valdenex.app.data.course.TimeInfo
import com.github.gzuliyujiang.wheelview.widget.WheelView
import kotlin.jvm.internal.Ref

class MinuteWheelFactory(
    private val timeInfo: TimeInfo?,
    private val minute: Ref.IntRef,
) : (Context) -> WheelView {
    override fun invoke(it: Context): com.github.gzuliyujiang.wheelview.widget.WheelView {
        val wheelView = WheelView(it)
        val data = mutableListOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
        for (i in 10..59) {
            data.add("$i")
        }
        // After reversing, "59" is at index 0 and "00" is at index 59.
        data.reverse()
        wheelView.data = data
        if (timeInfo != null) {
            val timeData = CountDownTimerUtil.getLeftTimeFormatedStrings(timeInfo.countDown)
            // Converts the index back to minutes: "15" is at index 44, so 60 - 44 - 1 = 15.
            minute.element = data.size - data.indexOf(timeData[1]) - 1
            wheelView.setDefaultPosition(data.indexOf(timeData[1]))
        } else {
            // The last index is "00", the default for a new timer.
            wheelView.setDefaultPosition(data.size - 1)
        }
        wheelView.setOnWheelChangedListener(MinuteWheelChangedListener(minute))
        return wheelView
    }
}

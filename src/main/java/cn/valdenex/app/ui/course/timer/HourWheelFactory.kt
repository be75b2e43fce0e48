/*
 * Builds the hour WheelView showing 00 to 23 in descending order. It preselects the hour part of
 * an existing timer's countdown, or 00 when there is none. It then attaches a listener that keeps
 * the shared hour Ref in step with later selections.
 */
package cn.valdenex.app.ui.course.timer

import android.content.Context
import cn.valdenex.app.data.course.TimeInfo
import com.github.gzuliyujiang.wheelview.widget.WheelView
import kotlin.jvm.internal.Ref

class HourWheelFactory(
    private val timeInfo: TimeInfo?,
    private val hour: Ref.IntRef,
) : (Context) -> WheelView {
    override fun invoke(it: Context): com.github.gzuliyujiang.wheelview.widget.WheelView {
        val hourWheel = WheelView(it)
        val hourData = mutableListOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
        for (i in 10..23) {
            hourData.add("$i")
        }
        // After reversing, 23 sits at index 0 and 00 at the last index, which is why indexes are
        // converted back with size - index - 1.
        hourData.reverse()
        hourWheel.data = hourData
        if (timeInfo != null) {
            val timeData = CountDownTimerUtil.getLeftTimeFormatedStrings(timeInfo.countDown)
            // Uses the same index-to-value formula as the listener: "05" sits at index 18, so 24 -
            // 18 - 1 = 5.
            hour.element = hourData.size - hourData.indexOf(timeData[0]) - 1
            hourWheel.setDefaultPosition(hourData.indexOf(timeData[0]))
        } else {
            // With no timer, the last index, 00, is preselected and the hour Ref keeps the value
            // the caller gave it.
            hourWheel.setDefaultPosition(hourData.size - 1)
        }
        hourWheel.setOnWheelChangedListener(HourWheelChangedListener(hour))
        return hourWheel
    }
}

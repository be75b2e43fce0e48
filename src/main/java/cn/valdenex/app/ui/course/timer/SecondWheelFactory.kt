/*
 * Builds the second WheelView showing 00 to 59 in descending order. It preselects element 2 of the
 * formatted countdown for an existing timer, or 00 for a new one. It then attaches a listener so
 * that later selections overwrite the shared second Ref.
 */
package cn.valdenex.app.ui.course.timer

import android.content.Context
import cn.valdenex.app.data.course.TimeInfo
import com.github.gzuliyujiang.wheelview.widget.WheelView
import kotlin.jvm.internal.Ref

class SecondWheelFactory(
    private val timeInfo: TimeInfo?,
    private val second: Ref.IntRef,
) : (Context) -> WheelView {
    override fun invoke(it: Context): com.github.gzuliyujiang.wheelview.widget.WheelView {
        val secondWheel = WheelView(it)
        val secondData = mutableListOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
        for (i in 10..59) {
            secondData.add("$i")
        }
        // After reversing, index 0 holds "59" and the last index holds "00", matching the
        // inversion in the listener.
        secondData.reverse()
        secondWheel.data = secondData
        if (timeInfo != null) {
            val timeData = CountDownTimerUtil.getLeftTimeFormatedStrings(timeInfo.countDown)
            // Index back to seconds: "07" is at index 52, so 60 - 52 - 1 = 7.
            second.element = secondData.size - secondData.indexOf(timeData[2]) - 1
            secondWheel.setDefaultPosition(secondData.indexOf(timeData[2]))
        } else {
            // A new timer starts at 00 and leaves the second Ref as the caller set it.
            secondWheel.setDefaultPosition(secondData.size - 1)
        }
        secondWheel.setOnWheelChangedListener(SecondWheelChangedListener(second))
        return secondWheel
    }
}

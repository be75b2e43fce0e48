/*
 * Checks the stopwatch and the value-entry screen under Robolectric, where idleFor moves the main
 * looper's clock forward and SystemClock with it. Clicks on one button start, pause and resume the
 * Chronometer, and each step checks the button's label and how far the base lies behind
 * elapsedRealtime; then the reset and the empty list are checked.
 */
package xxd.pj

import android.os.SystemClock
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import cn.valdenex.app.AppTest
import cn.valdenex.app.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** The stopwatch (TestTimeActivity) and the value entry (TestShuzhiActivity); nothing in the app starts them. */
class StopwatchTest : AppTest() {
    private fun elapse(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun startPauseResumeAndReset() {
        launch(server.login("1001"))
        ActivityScenario.launch(TestTimeActivity::class.java).onActivity { a ->
            val start = a.findViewById<Button>(R.id.start_time)
            val watch = a.findViewById<android.widget.Chronometer>(R.id.textView2)
            start.performClick()
            assertEquals("暂停", start.text)
            elapse(3_000)
            start.performClick()                       // pause: the label offers 开始 again
            assertEquals("开始", start.text)
            elapse(5_000)
            start.performClick()                       // resume from the 3 s counted, not from 0
            assertEquals("暂停", start.text)
            // With 3 s counted and then 5 s paused, the base must have moved on by the pause, so
            // the elapsed time reads 3 s, not 8; the range leaves 100 ms of slack.
            assertTrue(SystemClock.elapsedRealtime() - watch.base in 3_000L..3_100L)
            elapse(2_000)
            assertTrue(SystemClock.elapsedRealtime() - watch.base in 5_000L..5_100L)
            a.findViewById<Button>(R.id.reset_time).performClick()
            assertEquals("开始", start.text)
            // Reset puts the base at the current time, so the elapsed time is near 0.
            assertTrue(SystemClock.elapsedRealtime() - watch.base < 100)
        }
        ActivityScenario.launch(TestShuzhiActivity::class.java).onActivity { a ->
            assertEquals(0, a.recyclerview1.adapter!!.itemCount)
        }
    }
}

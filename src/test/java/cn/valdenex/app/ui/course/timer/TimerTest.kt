package cn.valdenex.app.ui.course.timer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.NumberPicker
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.course.TimeInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import cn.valdenex.app.util.SPreference
import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The timers (Route.TimerEdit), reached from the lesson's tools. */
class TimerTest : AppTest() {
    private val route: String? get() = MainActivity.state?.navController?.currentDestination?.route
    // A running countdown asks for a frame at every tick: unpaused frames would move the clock on to its end.
    override val pauseFrames = true

    @After
    fun unchainCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(null)

    /** Signs in, opens class 31 teaching lesson 71 and picks 工具 → 计时器. */
    private fun openTimers() {
        openLesson()
        click("工具")
        tap { it.text() == "计时器" }
        waitForText("添加计时器")
    }

    private fun clickable() = nodes().map { it.second }.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    private fun tap(which: (SemanticsNode) -> Boolean) {
        waitFor("a node") { clickable().firstOrNull(which) }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The settings icon of a timer's card: the clickable without text at the card's right edge (the lesson's screens stay in the tree). */
    private fun editTimer(name: String) {
        val card = waitFor(name) { clickable().firstOrNull { it.text() == "$name|计时器" } }.boundsInRoot
        tap { it.text().isEmpty() && card.contains(it.boundsInRoot.center) && it.boundsInRoot.right == card.right }
        waitForText("设置计时器")
    }

    private fun elapse(ms: Long) {
        ShadowChoreographer.setPaused(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        ShadowChoreographer.setPaused(false)
        idle()
    }

    /** The dialog's pickers (hour, minute, second); a value set as a scroll of the user would. */
    private fun pick(index: Int, value: Int) {
        val pickers = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.flatMap { pickers(g.getRootView(it)) } }
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(pickers[index], value, true)
    }

    private fun pickers(v: View): List<NumberPicker> = (v as? NumberPicker)?.let { listOf(it) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickers(g.getChildAt(it)) } } ?: emptyList()

    private fun stored(): List<TimeInfo> = Gson().fromJson(SPreference.getPreference().getString("timerList", ""), Array<TimeInfo>::class.java).toList()

    private fun messages(): List<Map<*, *>> = synchronized(server.state()) { server.state().messages.map { Gson().fromJson(it["message"].toString(), Map::class.java) } }

    private fun waitForCommand(vararg kv: Pair<String, String>) = waitFor("command ${kv.toList()}") { messages().firstOrNull { it == kv.toMap() } }

    @Test
    fun timersAreAddedEditedDeletedRunAndSentToTheBigScreen() {
        openTimers()
        assertEquals((1..5).map { "$it 分钟" }, stored().map { it.timerName })
        click("添加计时器")
        input(0, "跳绳")
        pick(2, 30)
        click("保存")
        waitForText("跳绳|计时器")
        assertEquals("跳绳" to 30_000L, stored().last().let { it.timerName to it.countDown })
        editTimer("跳绳")
        input(0, "跳绳二")
        click("保存")
        waitForText("跳绳二|计时器")
        assertEquals(listOf("跳绳二" to 30_000L), stored().drop(5).map { it.timerName to it.countDown })
        editTimer("跳绳二")
        click("删除")
        waitFor("deleted") { stored().takeIf { it.size == 5 } }
        assertNull(find("跳绳二"))

        click("1 分钟")
        waitForText("00 : 01 : 00")
        click("开始")
        elapse(10_000)
        waitForText("00 : 00 : 4")
        click("暂停")
        val shown = find("00 : 00 : 4")!!.text()
        elapse(5_000)
        assertEquals(shown, find("00 : 00 : 4")?.text())
        click("重置")
        waitForText("00 : 01 : 00")
        // 同屏显示 on tells the big screen the selected timer's state (its full time before a start);
        // until then it was told nothing. Then start, pause and reset reach it; back leaves timer mode.
        tap { it.text().isEmpty() && it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        waitForCommand("type" to "Timer", "startOrStop" to "2", "currentTime" to "60000")
        assertEquals(1, messages().count { it["type"] == "Timer" })
        click("开始")
        waitForCommand("type" to "Timer", "startOrStop" to "1", "currentTime" to "60000")
        elapse(10_000)
        click("暂停")
        val paused = waitFor("pause") { messages().firstOrNull { it["startOrStop"] == "2" && it["currentTime"] != "60000" } }
        assertTrue((paused["currentTime"] as String).toLong() in 40_000L..50_000L)
        click("重置")
        waitForCommand("type" to "Timer", "startOrStop" to "3", "currentTime" to "60000")
        tap { it.text() == "计时器" }
        waitFor("back in the lesson") { (route == Route.Teach.path).takeIf { it } }
        waitForCommand("type" to "")
    }

    @Test
    fun theDialogRefusesAnEmptyNameOrNoTimeAndStartNeedsATimer() {
        openTimers()
        click("开始")
        click("添加计时器")
        pick(1, 2)
        click("保存")
        input(0, "跳远")
        pick(1, 0)
        click("保存")
        // Both refusals leave the dialog open and the list as it was; 取消 closes it unchanged.
        waitForText("设置计时器")
        click("取消")
        waitFor("closed") { (find("设置计时器") == null).takeIf { it } }
        assertEquals(5, stored().size)
        assertEquals("开始", waitForText("开始").text())
        assertTrue(messages().none { it["type"] == "Timer" })
    }

    @Test
    fun theEndSoundPlaysInTheLast13SecondsAndTheEndStopsIt() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(13_000, 0) }
        val sent = mutableListOf<Map<*, *>>()
        launch() // the sign-in screen: no main screen takes the command listener
        waitFor("MainActivity") { MainActivity.act }
        CommandMonitor.setListener(object : CommandMonitor.CommandListener {
            override fun onBroadcastMsg(data: String) { sent += Gson().fromJson(data, Map::class.java) }
        })
        val vm = TimerEditViewModel(object : Router {
            override fun navigate(route: Route) = Unit
            override fun navigate(path: String) = Unit
            override fun pop() = Unit
        })
        val player = vm.mediaPlayer!!
        vm.changeSync(true)
        vm.selectTime(vm.uiState.value.timerList[1])
        vm.startOrPause()
        elapse(46_500)                       // 1:13.5 left: a minute's 13th second is not the end
        assertFalse(player.isPlaying)
        vm.startOrPause()
        vm.startOrPause()                    // a resume before the last 13 s stays silent
        assertFalse(player.isPlaying)
        elapse(60_000)                       // 0:13.5 left
        assertTrue(player.isPlaying)
        vm.startOrPause()
        assertFalse(player.isPlaying)
        vm.startOrPause()                    // a resume in the last 13 s goes on with the sound
        assertTrue(player.isPlaying)
        elapse(14_000)
        assertFalse(player.isPlaying)
        val s = vm.uiState.value
        assertEquals(listOf(false, true, 0L, "00 : 00 : 00"), listOf(s.isRun, s.isFinish, s.millisUntilFinished, s.leftTimeFormatedStrings.joinToString(" : ")))
        // Deleting every timer is kept: a new screen seeds the defaults only into an empty preference.
        s.timerList.forEach(vm::deleteTimeInfo)
        assertTrue(TimerEditViewModel(vm.router).uiState.value.timerList.isEmpty())
        assertEquals(listOf("1", "2", "1", "2", "1"), sent.map { it["startOrStop"] })
        assertEquals("120000", sent[0]["currentTime"])
    }
}

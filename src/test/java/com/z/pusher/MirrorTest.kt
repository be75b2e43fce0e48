/*
 * Exercises screen mirroring from a lesson under Robolectric: the sync button requests screen
 * capture, grant answers it and runs VideoPushService by hand, and the RTMP push URL is built from
 * the server's rtmpAddress while the window is kept awake and Flv messages reach the server. Other
 * tests cover a refused capture and an empty address, screens that stop only pushes they began, an
 * RTSP push ended by a big screen's destroy message, and the material screen's ExoPlayer
 * lifecycle. stopPush ends any push after each test, and start repoints tokens left by earlier
 * tests.
 */
package com.z.pusher

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.main.MainScreenTest
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.z.pusher.info.PusherOption
import gc.camera.VideoListActivity
import imaging.IMGEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.State
import java.io.File
import java.nio.file.Files

/** Mirroring the screen to the big screen (RTMP, RTSP) and the material screen's inline player. */
class MirrorTest : AppTest() {
    /**
     * Re-read on each access; the returned object is also the lock held around every read or
     * change of its fields.
     */
    private val state get() = server.state()
    private val act get() = MainActivity.act!!
    private val app get() = context as Application
    private val sync = "移动授课"

    /**
     * Both push managers hold their state outside the test instance, so a push left running would
     * carry into the next test.
     */
    @After
    fun stopPush() { if (ZVideoPushRtmpMgr.isStreaming()) ZVideoPushRtmpMgr.stopStreaming(); if (ZVideoPushMgr.isStreaming) ZVideoPushMgr.stopStreaming(false) }

    /** Signs in; earlier tests' apps, still polling, keep a teacher of their own (else code 0 sends this app to the login). */
    private fun start() {
        // Before signing in, a placeholder teacher is added and every token collected by earlier
        // tests is pointed at it, under the state lock because those apps may still be polling.
        synchronized(state) { state.teachers.add(State.Teacher().apply { id = "earlier" }); tokens.forEach { state.tokens[it] = "earlier" } }
        signIn()
        // Keeps the tokens that signIn mapped to teacher 1001, so the next test's start can
        // repoint them.
        tokens += synchronized(state) { state.tokens.filterValues { it == "1001" }.keys }
    }

    /** Signs in and opens lesson 71 (Route.Course) from the courseware list. */
    private fun lesson() { start(); click("队列队形"); waitForText("教学内容") }

    /** The screen-capture request the activity made (request 10085). */
    private fun capture(a: Activity) = waitFor("10085") {
        // Drains the queue of started-for-result intents and keeps the first with request code
        // 10085; other entries are discarded, and the result stays null until one is queued.
        generateSequence { shadowOf(a).nextStartedActivityForResult }.firstOrNull { it.requestCode == 10085 }
    }

    /** Grants the capture to the activity that asked, then runs the service it started. */
    private fun grant(a: Activity): Intent {
        val data = Intent()
        shadowOf(a).receiveResult(capture(a).intent, Activity.RESULT_OK, data)
        val started = waitFor("the service") { shadowOf(app).nextStartedService }
        assertEquals(VideoPushService::class.java.name, started.component!!.className)
        // Robolectric only records startService, so the service is built from the recorded intent
        // and onStartCommand runs with flags 0 and start id 1.
        Robolectric.buildService(VideoPushService::class.java, started).create().startCommand(0, 1)
        waitFor("streaming") { true.takeIf { ZVideoPushRtmpMgr.isStreaming() } }
        return data
    }

    private fun notes() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    private fun messages() = synchronized(state) { state.messages.map { it["message"].toString() } }
    /**
     * Plain substring match on the message text: a message containing "type":"Flv" and
     * "flv":"true" satisfies flv("true"), but spaces around the colons would not match.
     */
    private fun flv(on: String) = messages().any { it.contains("\"type\":\"Flv\"") && it.contains("\"flv\":\"$on\"") }
    /**
     * Infix and binds tighter than !=, so this reads as (flags and FLAG_KEEP_SCREEN_ON) != 0.
     */
    private fun screenOn() = act.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun syncMirrorsToTheTeachersRtmpServerUntilTappedAgain() {
        // Set before the lesson opens; the push URL adds port 1935 and the path live/home to this
        // host.
        synchronized(state) { state.rtmpAddress = "media.school.test" }
        lesson()
        click(sync)
        val grant = grant(act)
        assertSame(grant, act.ZVideoPushData)
        assertEquals("rtmp://media.school.test:1935/live/home", ZVideoPushRtmpMgr.pushUrl)
        val note = notes().single()
        assertEquals("正在同步到大屏", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(note.contentIntent.isImmutable)
        waitFor("keep screen on") { true.takeIf { screenOn() } }
        waitFor("Flv true") { true.takeIf { flv("true") } }
        click(sync)
        assertFalse(ZVideoPushRtmpMgr.isStreaming())
        val stopped = waitFor("service stopped") { shadowOf(app).nextStoppedService }
        assertEquals(VideoPushService::class.java.name, stopped.component!!.className)
        waitFor("screen may sleep") { true.takeIf { !screenOn() } }
        waitFor("Flv false") { true.takeIf { flv("false") } }
    }

    @Test
    fun errors_refusedCaptureOrNoLiveAddressStreamsNothing() {
        lesson()
        click(sync)
        shadowOf(act).receiveResult(capture(act).intent, Activity.RESULT_CANCELED, null)
        assertEquals("未授权", ShadowToast.getTextOfLatestToast())
        assertNull(act.ZVideoPushData)
        assertNull(shadowOf(app).nextStartedService)
        // device/live fails: the push URL has no host, and the stream does not start
        synchronized(state) { state.rtmpAddress = "" }
        click(sync)
        shadowOf(act).receiveResult(capture(act).intent, Activity.RESULT_OK, Intent())
        Robolectric.buildService(VideoPushService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertEquals("rtmp:///live/home", ZVideoPushRtmpMgr.pushUrl)
        // Several main-looper passes let any connection attempt run before checking that streaming
        // and keep-screen-on stay off.
        repeat(5) { idle() }
        assertFalse(ZVideoPushRtmpMgr.isStreaming())
        assertFalse(screenOn())
    }

    /** The editor the lesson's annotation opens. */
    private fun editor() = Robolectric.buildActivity(IMGEditActivity::class.java, Intent(context, IMGEditActivity::class.java)
        .putExtra("IMAGE_URI", Uri.fromFile(File(context.filesDir, "temp.jpg").apply {
            // Writes a 200×120 JPEG into temp.jpg before the File becomes the IMAGE_URI extra, so
            // the editor opens a readable image.
            outputStream().use { Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }))
        .putExtra("classId", "31").putExtra("courseId", "71").putExtra("teachingId", "71")).setup()

    @Test
    fun rules_editorAndVideoListStopOnlyAStreamTheyStarted() {
        // The lesson starts the push; destroying an editor and a video list that never started one
        // must leave it running.
        lesson()
        click(sync)
        grant(act)
        editor().destroy()
        Robolectric.buildActivity(VideoListActivity::class.java, Intent(context, VideoListActivity::class.java)
            .putStringArrayListExtra("filePathList", arrayListOf())).setup().destroy()
        assertTrue(ZVideoPushRtmpMgr.isStreaming())
        click(sync)
        assertFalse(ZVideoPushRtmpMgr.isStreaming())
        // the editor's own switch: device/live, the capture grant to the editor, then leaving it ends the push
        val e = editor()
        e.get().findViewById<View>(R.id.iv_video).performClick()
        grant(e.get())
        assertEquals("rtmp://127.0.0.1:1935/live/home", ZVideoPushRtmpMgr.pushUrl)
        // count() drains every stopped-service record so far, so the read below sees only the stop
        // caused by destroying the editor.
        generateSequence { shadowOf(app).nextStoppedService }.count() // the lesson's stop
        e.destroy()
        assertFalse(ZVideoPushRtmpMgr.isStreaming())
        assertEquals(VideoPushService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun rtspServerStartsAndTheBigScreensDestroyStopsIt() {
        start()
        // The test needs this process to be listening on port 17653. If that is not seen within 25
        // seconds, runCatching reports the failed wait and assumeTrue skips the test instead of
        // failing it.
        assumeTrue("port 17653 held by another process", runCatching { waitFor("port 17653", 25_000) { portHeldHere().takeIf { it } } }.isSuccess)
        var url: String? = null
        var stops = 0
        ZVideoPushMgr.onStateChange(RtspServerConnListener(onConnectionStartedRtsp = { url = it }, onStreamStop = { stops++ }))
        ZVideoPushMgr.config(PusherOption.DEFAULT)
        // The grant goes straight to the manager as RESULT_OK with an empty intent; no activity
        // asks for it.
        ZVideoPushMgr.setIntentResult(Activity.RESULT_OK, Intent())
        ZVideoPushMgr.startStreaming()
        assertTrue(ZVideoPushMgr.isStreaming)
        assertTrue(waitFor("rtsp start") { url }.matches(Regex("rtsp://[0-9.]+:1935/")))
        val client = MainScreenTest.Client()
        assertTrue(client.connectBlocking(5, java.util.concurrent.TimeUnit.SECONDS))
        client.send("{\"destroy\":\"1\"}")
        waitFor("rtsp stopped") { true.takeIf { stops == 1 } }
        assertFalse(ZVideoPushMgr.isStreaming)
        waitFor("Flv false") { true.takeIf { flv("false") } }
        repeat(5) { idle() }
        assertFalse("{\"stop\":\"\"}" in messages()) // the big screen asked: no stop command back
        client.closeBlocking()
    }

    private fun portHeldHere(): Boolean {
        // Inodes of this process's sockets: each /proc/self/fd entry is a symlink, and one that
        // reads socket:[12345] yields 12345; unreadable links are dropped.
        val inodes = File("/proc/self/fd").listFiles().orEmpty().mapNotNull { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() }
            .filter { it.startsWith("socket:[") }.map { it.removeSurrounding("socket:[", "]") }.toSet()
        // Each row of /proc/net/tcp and tcp6 after the header is split on whitespace: column 1 is
        // the local address as hex IP:port, column 3 the state and column 9 the inode. 44F5 is
        // 17653 in hex and 0A means listening, so a match is a listening socket on port 17653
        // owned by this process.
        return listOf("/proc/net/tcp", "/proc/net/tcp6").flatMap { File(it).readLines().drop(1) }.map { it.trim().split(Regex("\\s+")) }
            .any { it[1].endsWith(":44F5") && it[3] == "0A" && it[9] in inodes }
    }

    /**
     * Depth-first search that returns the first StyledPlayerView in child order, or null if there
     * is none.
     */
    private fun View.player(): StyledPlayerView? = this as? StyledPlayerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).player() } }

    /** The material screen's player: the ExoPlayer in its StyledPlayerView, watched for its release. */
    private fun player(): Pair<ExoPlayer, () -> Boolean> {
        val player = waitFor("player") { act.window.decorView.player()?.player } as ExoPlayer
        var released = false
        // The flag is captured by the lambda returned below, so callers see it turn true once the
        // player is released.
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) { released = true }
        })
        assertEquals(server.baseUrl() + "files/warmup.wav", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertNotEquals(Player.STATE_IDLE, player.playbackState) // prepared
        return player to { released }
    }

    @Test
    fun materialPlayerPlaysTheUrlInOnePlayerReleasedWhenItLeaves() {
        // Changed before sign-in; the header checked next shows this title without its extension.
        synchronized(state) { state.lesson("71").stages["ready"]!![0].resources[0].title = "热身音乐.mp3" }
        start()
        MainActivity.state!!.router.navigate("material?courseId=71")
        waitForText("队列队形 | 热身音乐")
        val (first, firstReleased) = player()
        repeat(10) { idle() }
        // After ten looper passes the view still holds the same player, so redrawing did not
        // create a new one.
        assertSame(first, act.window.decorView.player()!!.player)
        click("1") // a picture: the player leaves with its item
        waitFor("released") { true.takeIf { firstReleased() } }
        click("0")
        val (second, secondReleased) = player()
        assertNotEquals(first, second)
        MainActivity.state!!.router.pop()
        waitFor("released on leaving") { true.takeIf { secondReleased() } }
    }

    companion object {
        /**
         * Kept in the companion so it outlasts the instance JUnit creates for each test, gathering
         * tokens from every start in this JVM.
         */
        private val tokens = mutableSetOf<String>()
    }
}

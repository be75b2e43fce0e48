/*
 * Checks the signed-in main screen's jobs as teacher 1001 against the stub server: tabs, header,
 * device registration, the command relay to a WebSocket client, version updates and scanning a PC
 * login code. Most tests begin with start(); the scanner tests add scanner(), online() and the
 * invoke operator, which hands a decoded code to the scanner's fragment. The server's state is
 * read or changed only inside synchronized blocks on it. NAME_ASCENDING runs the tests in name
 * order, so update1 runs before update2 and both before upgrade.
 */
package cn.valdenex.app.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.provider.Settings
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.R
import cn.valdenex.app.util.SPreference
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.z.pusher.ZVideoPushRtmpMgr
import com.z.pusher.info.PusherOption
import com.z.pusher.util.CommandMonitor
import com.z.pusher.util.NetworkUtil
import gc.scanning.ScanningCodeActivity
import gc.scanning.ScanningSuccessActivity
import gc.scanning.ZxingFragment
import java.io.File
import java.nio.file.Files
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.FixMethodOrder
import org.junit.Test
import com.king.zxing.CaptureFragment
import gc.scanning.ScanningErrorActivity
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.server.Server
import stub.server.State

/** The main screen's jobs, from MainActivity signed in as teacher 1001. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MainScreenTest : AppTest() {
    /**
     * Signs in, then waits for a text from the course list as a sign that the main screen has
     * loaded.
     */
    private fun start() = signIn().also { waitForText("队列队形") }

    /**
     * Null when the tab is not found, so an assertEquals against true or false also fails when the
     * tab is missing.
     */
    private fun selected(tab: String) = find(tab)?.config?.getOrNull(SemanticsProperties.Selected)

    @Test
    fun switchesTabs() {
        start()
        assertEquals(true, selected("云课程"))
        click("班级管理")
        waitForText("共6人")
        assertEquals(true, selected("班级管理")); assertEquals(false, selected("云课程"))
        click("设置")
        waitForText("退出登录")
        assertEquals(true, selected("设置")); assertEquals(false, selected("班级管理"))
    }

    @Test
    fun headerShowsTheTeacher() {
        start()
        waitForText("王老师"); waitForText("实验小学")
    }

    @Test
    fun registersTheDeviceAddress() {
        start()
        // Polls until the device/update request has stored teacher 1001's address.
        val address = waitFor("device/update") { synchronized(server.state()) { server.state().devices["1001"]?.get("address") } }
        assertEquals("ws://${NetworkUtil.getIPAddress()}:17653", address)
    }

    @Test
    fun installedVersionShowsNoUpdateDialog() {
        start()
        // Idles many times so that a version check has time to answer before the dialog's absence
        // is asserted.
        repeat(30) { idle() }
        assertNull(find("小万助教发现新的版本"))
    }

    @Test
    fun relaysCommandsToBigScreenClientsAndStopsThePushOnDestroy() {
        start()
        // the port is the device's: on a shared machine another test JVM's app may hold it (this one's retries every 10 s)
        assumeTrue("port 17653 held by another process", runCatching { waitFor("port 17653", 25_000) { portHeldHere().takeIf { it } } }.isSuccess)
        val client = Client()
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS))
        CommandMonitor.sendCourseSync("71")
        // The relay sends the course id to the client and also posts it to the server, which
        // records teacher and client type.
        assertEquals("71", client.next("courseId"))
        waitFor("putMessage") { synchronized(server.state()) { server.state().messages.firstOrNull { it["message"] == "{\"courseId\":\"71\"}" } } }
            .let { assertEquals("1001", it["teacherId"]); assertEquals("1", it["clientType"]) }
        ZVideoPushRtmpMgr.config("rtmp://127.0.0.1:1935/live/home", PusherOption.DEFAULT)
        ZVideoPushRtmpMgr.setIntentResult(Activity.RESULT_OK, Intent())
        ZVideoPushRtmpMgr.startStreaming()
        assertTrue(ZVideoPushRtmpMgr.isStreaming())
        // A destroy message from the client makes the app answer flv "false" and stop the push
        // started just above.
        client.send("{\"destroy\":\"1\"}")
        assertEquals("false", client.next("flv"))
        waitFor("the push stopped") { true.takeIf { !ZVideoPushRtmpMgr.isStreaming() } }
        client.closeBlocking()
    }

    @Test
    fun upgradeDownloadsOverTlsAndInstallsThroughTheFileProvider() {
        newVersion("0", https = true)
        start()
        waitForText("小万助教发现新的版本")
        click("立即升級")
        val act = MainActivity.act!!
        // Drains the started-for-result intents until one has request code 10001, the
        // install-permission request.
        val ask = waitFor("install permission request") { generateSequence { shadowOf(act).nextStartedActivityForResult }.firstOrNull { it.requestCode == 10001 } }
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.intent.action); assertEquals(10001, ask.requestCode)
        // "100.0%" shows that the download has finished, so the file can be opened.
        waitForText("100.0%")
        ZipFile(File(act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sport.apk")).use {
            assertEquals("app-2.2.0.apk", String(it.getInputStream(it.getEntry("version.txt")).readBytes()))
        }
        // Granting the permission result starts the install intent, which must go through the
        // FileProvider's content URI.
        shadowOf(act).receiveResult(ask.intent, Activity.RESULT_OK, null)
        val install = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action); assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://cn.valdenex.app.android.fileProvider/download/sport.apk", install.data.toString())
        click("取消")                                           // no dialog window left open at the end
    }

    @Test
    fun scansThePcCodeAndSignsThePcIn() {
        val scan = scanner()
        scan("xiaowanzhujiao:PC-7")
        val next = waitFor("success screen") { shadowOf(scan).nextStartedActivityForResult }
        assertEquals(ScanningSuccessActivity::class.java.name, next.intent.component?.className); assertEquals(10002, next.requestCode)
        // Finds the token issued to client PC-7 and checks that it was issued as a pc token.
        synchronized(server.state()) { assertEquals("pc", server.state().tokenTypes[server.state().tokenClients.entries.first { it.value == "PC-7" }.key]) }
        val ok = Robolectric.buildActivity(ScanningSuccessActivity::class.java, next.intent).setup().get()
        assertEquals("小万助教PC版登录成功", ok.findViewById<TextView>(R.id.tv_error).text.toString())
    }

    /** Whether this JVM listens on port 17653 (0x44F5): its sockets' inodes against the kernel's listening TCP sockets. */
    private fun portHeldHere(): Boolean {
        // Each fd link reads "socket:[inode]" for a socket; runCatching drops fds that close or
        // cannot be read, and a null listing becomes empty.
        val inodes = File("/proc/self/fd").listFiles().orEmpty().mapNotNull { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() }
            .filter { it.startsWith("socket:[") }.map { it.removeSurrounding("socket:[", "]") }.toSet()
        // After the header line, field 1 is local address:port in hex, field 3 is the state (0A is
        // listening) and field 9 is the inode.
        return listOf("/proc/net/tcp", "/proc/net/tcp6").flatMap { File(it).readLines().drop(1) }.map { it.trim().split(Regex("\\s+")) }
            .any { it[1].endsWith(":44F5") && it[3] == "0A" && it[9] in inodes }
    }

    /** A big-screen client of the app's WebSocket server on this device's address. */
    class Client : WebSocketClient(URI("ws://${NetworkUtil.getIPAddress()}:17653")) {
        /**
         * Holds every message received; next() discards those without the key it is looking for.
         */
        val got = LinkedBlockingQueue<String>()
        override fun onOpen(h: ServerHandshake?) {}
        override fun onMessage(m: String) { got.add(m) }
        override fun onClose(code: Int, reason: String?, remote: Boolean) {}
        override fun onError(e: Exception?) {}
        /** The value of the key in the next message that has it. */
        fun next(key: String): String {
            while (true) {
                // Waits up to 10 s for each message; a timeout ends the search with an error.
                val m = JsonParser.parseString(got.poll(10, TimeUnit.SECONDS) ?: error("no message with $key")).asJsonObject
                if (m.has(key)) return m[key].asString
            }
        }
    }

    /** Adds version 2.2.0 to the server (restarted with its HTTPS listener where asked). */
    private fun newVersion(force: String, https: Boolean = false) {
        // Reuses the port so the app's server address stays the same; the state starts again from
        // State.defaultSeed().
        if (https) { val p = server.port(); server.stop(); server = Server.start(p, 0, State.defaultSeed()) }
        synchronized(server.state()) {
            server.state().versions.add(State.Version().apply {
                id = "100"; clientType = "0"; versionName = "2.2.0"; versionNumber = 220; description = "新版本"
                forceUpdate = force; status = "1"; created = State.now()
            })
        }
    }

    /** Main screen with the stored account, 扫一扫 tapped: the scanner it starts, and a way to hand it a scanned code. */
    private fun scanner(account: String = "13800000001", password: String = "teach123"): ScanningCodeActivity {
        start()
        online(true)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)   // the user lets the scanner use the camera
        // commit() writes synchronously, so the stored credentials are in place before the scanner
        // reads them.
        SPreference.getPreference().edit().putString("account", account).putString("password", password).commit()
        click("扫一扫")
        // The last matching intent wins, so an earlier scanner start or the permission request
        // does not count.
        val intent = generateSequence { shadowOf(MainActivity.act!!).nextStartedActivityForResult }.map { it.intent }   // past MainActivity's permission request
            .last { it.component?.className == ScanningCodeActivity::class.java.name }
        return Robolectric.buildActivity(ScanningCodeActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun online(yes: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // Replaces the active network's capabilities; without INTERNET the app treats the device
        // as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            if (yes) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /** Hands the code to the scanner's result callback, as zxing-lite does after decoding a frame. */
    private operator fun ScanningCodeActivity.invoke(code: String) {
        (supportFragmentManager.fragments.first { it is ZxingFragment } as ZxingFragment)
            .onScanResultCallback(Result(code, null, null, BarcodeFormat.QR_CODE))
    }

    // ---- rules and error paths ----

    @Test
    fun update2SkipForcedAndCancel() {
        newVersion("0", https = true)
        // use closes whatever start() returns when the block ends; the app is then launched again
        // with a fresh login.
        start().use {
            click("暂不升级")                                 // forceUpdate "0": the dialog can be skipped
            repeat(10) { idle() }
            assertNull(find("小万助教发现新的版本"))
        }
        launch(server.login("1001"))
        waitForText("小万助教发现新的版本")
        val apk = File(MainActivity.act!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sport.apk")
        // While the test holds the state's lock, anything else synchronizing on the same state
        // waits until both taps are done.
        synchronized(server.state()) {                        // the file is held back until the cancel
            click("立即升級")
            click("取消")
        }
        // Idles long enough for a download to have finished if the cancel had not stopped it.
        repeat(60) { idle() }
        assertNull(find("下载中"))
        assertFalse(apk.exists())
        assertTrue(generateSequence { shadowOf(MainActivity.act!!).nextStartedActivityForResult }.none { it.requestCode == 10001 })
    }

    @Test
    fun update1CheckFailingShowsNoDialog() {
        // With no versions the check fails, and the dialog must stay away.
        synchronized(server.state()) { server.state().versions.clear() }   // the server answers 没有版本信息
        start()
        repeat(30) { idle() }
        assertNull(find("小万助教发现新的版本"))
    }

    @Test
    fun scannerRejectsOtherCodesAndReportsFailures() {
        // Each error screen comes back with request code 10001; returning RESULT_OK to the scanner
        // must turn analysis back on.
        fun error(scan: ScanningCodeActivity): String {
            val next = waitFor("error screen") { shadowOf(scan).nextStartedActivityForResult }
            assertEquals(10001, next.requestCode)
            val screen = Robolectric.buildActivity(ScanningErrorActivity::class.java, next.intent).setup().get()
            assertNull(screen.findViewById<android.view.View>(R.id.tv_close))   // no 关闭 that nothing binds; 返回 goes back
            shadowOf(scan).receiveResult(next.intent, Activity.RESULT_OK, null)   // its OK re-arms the scanner
            assertTrue(analyzing(scan))
            return screen.findViewById<TextView>(R.id.tv_error).text.toString()
        }
        val tokens = { synchronized(server.state()) { server.state().tokens.size } }
        val scan = scanner(password = "wrong")
        val before = tokens()
        scan("https://example.org/x")
        assertEquals("登录二维码错误", error(scan))
        scan("xiaowanzhujiao")                                  // the prefix without a client number
        assertEquals("登录二维码错误", error(scan))
        // Codes without the prefix and colon are rejected before any login, so the token count
        // stays the same.
        assertEquals(before, tokens())
        scan("xiaowanzhujiao:")                                 // the prefix and colon, nothing after
        assertEquals("登录失败，请重新扫描", error(scan))
        scan("xiaowanzhujiao:PC-8")                             // stored password wrong: the server refuses
        assertEquals("登录失败，请重新扫描", error(scan))
        // The offline case gives its own message instead of the login failure.
        online(false)
        scan("xiaowanzhujiao:PC-9")
        assertEquals("无法连接服务器，请保持网络畅通", error(scan))
    }

    private fun analyzing(scan: ScanningCodeActivity): Boolean {
        val cs = (scan.supportFragmentManager.fragments.first { it is CaptureFragment } as CaptureFragment).cameraScan
        // Reads the camera scan's private isAnalyze flag through reflection; true means frames are
        // being analysed again.
        return cs.javaClass.getDeclaredField("isAnalyze").apply { isAccessible = true }.getBoolean(cs)
    }
}

package cn.valdenex.app.ui.main.settings

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.server.State

/**
 * The settings tab's jobs, from MainActivity signed in as teacher 1001, against the replacement server.
 * Native graphics: the password screen's placeholder ImageBitmap needs a real Bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest : AppTest() {
    private fun <T> state(f: State.() -> T): T = server.state().let { s -> synchronized(s) { s.f() } }

    /**
     * Lets the screen settle (the Compose toast's 2 s dismissal, navigation animations) before the
     * activity closes: work the app's Compose dispatcher posts after the test's looper is reset is
     * lost, and the dispatcher then runs no effect again in this JVM (later tests stay on Splash).
     */
    @After
    fun settle() {
        val end = System.currentTimeMillis() + 2500
        while (System.currentTimeMillis() < end) idle()
    }

    /** Clicks the clickable node whose whole text is the text. */
    private fun clickExact(text: String) {
        waitFor("clickable \"$text\"") {
            nodes().map { it.second }.firstOrNull { it.text() == text && it.config.getOrNull(SemanticsActions.OnClick) != null }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Signed in, on the settings tab. */
    private fun openSettings() {
        signIn()
        click("设置")
        waitForText("退出登录")
    }

    @Test
    fun headerShowsNameAndSchool() {
        openSettings()
        waitForText("王老师")
        waitForText("实验小学")
    }

    @Test
    fun logOutOpensLogin() {
        openSettings()
        click("退出登录")
        waitForText("账号登录")
    }

    @Test
    fun changePassword() {
        openSettings()
        click("修改密码")
        waitForText("确定")
        val phone = "13800000001"
        val first = waitFor("image code") { state { imageCodes[phone] } }
        // A tap on the code's picture (the one clickable node without text) loads a new one.
        nodes().map { it.second }.last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.text().isEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val code = waitFor("new image code") { state { imageCodes[phone]?.takeIf { it != first } } }
        input(0, "abc")
        waitForText("弱")
        input(0, "Abc123!x")
        waitFor("level 安全") { nodes().firstOrNull { it.second.text() == "安全" } }
        input(1, "Abc123!x")
        click("发送验证码")
        waitForText("秒后重发")
        val sms = waitFor("sms code") { state { smsCodes[phone] } }
        input(2, sms)
        input(3, code)
        click("确定")
        waitFor("toast") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "修改密码成功" } }
        waitForText("退出登录")
        assertEquals("Abc123!x", state { teacher("1001").password })
    }

    /**
     * Each local check stops the submit before any request (their messages show in the screen's
     * Compose toast, a popup window Robolectric doesn't show here); a wrong image code is the
     * server's error: the password stays and the screen stays open. Cancel goes back.
     */
    @Test
    fun changePasswordChecksAndServerError() {
        openSettings()
        click("修改密码")
        waitFor("image code") { state { imageCodes["13800000001"] } }
        click("确定")
        input(0, "abc123"); waitForText("一般"); click("确定")
        input(1, "abc123"); click("确定")
        input(2, "000000"); click("确定")
        input(3, "0000"); click("确定")
        repeat(100) { idle() }
        assertEquals("teach123", state { teacher("1001").password })
        waitForText("确认新密码")
        click("取消")
        waitForText("退出登录")
    }

    @Test
    fun privacyTileOpensPrivacyPage() {
        openSettings()
        click("隐私政策")
        waitForText("隐私及服务")
    }

    @Test
    fun helpTileViewsHelpAddress() {
        openSettings()
        click("帮助中心")
        val intent = shadowOf(MainActivity.act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://help.app.example/dist/homePage", intent.dataString)
    }

    @Test
    fun pcLogOutSucceedsWhenThePcLeaves() {
        openSettings()
        assertEquals("2", state { pcStatus["1001"]!!.loginStatus })
        click("退出PC端登录")
        click("确定")
        waitFor("LogOut command") { state { messages.firstOrNull { "LogOut" in it["message"].toString() } } }
        // A second confirm while the check is pending sends nothing more.
        click("退出PC端登录")
        click("确定")
        waitFor("busy toast") { ShadowToast.getTextOfLatestToast()?.takeIf { "退出中" in it } }
        waitForText("命令已发送")
        assertEquals("1", state { pcStatus["1001"]!!.loginStatus })
        assertEquals(1, state { messages.count { "LogOut" in it["message"].toString() } })
    }

    @Test
    fun pcLogOutFailsWhilePcStaysSignedIn() {
        openSettings()
        click("退出PC端登录")
        click("确定")
        waitFor("LogOut command") { state { messages.firstOrNull() } }
        state { pcStatus["1001"]!!.loginStatus = "2" }
        waitForText("请检查网络状况并重启应用程序")
        click("关闭")
        assertTrue(find("请检查网络状况并重启应用程序") == null)
    }

    private fun download(id: String, name: String, size: Long, unit: String) = State.Download().apply {
        this.id = id; teacherId = "1001"; generatedCoursewareName = name; coursewareSuffixName = ".zip"
        generateCoursewarePathAddress = ""; fileEncryptionPassword = ""; fileCreationTime = ""; fileMdValue = ""
        coursewareInformationI = "71"; expirationDate = ""; generatedFileSize = size; fileSizeUnit = unit
    }

    @Test
    fun downloadManagementListsAndEdits() {
        state { downloads.add(download("9001", "队列队形", 2048, "KB")); downloads.add(download("9002", "跳绳", 3L shl 20, "B")) }
        openSettings()
        click("下载管理")
        waitForText("队列队形.zip"); waitForText("2MB")
        waitForText("跳绳.zip"); waitForText("3MB")
        clickExact("管理")
        click("全选")
        assertTrue(find("同步") == null)
        click("取消")
        waitForText("同步")
    }
}

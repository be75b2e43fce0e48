package cn.valdenex.app.ui.main.settings

import android.content.Intent
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.settings.settingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.State

/** The settings tab's jobs, from MainActivity signed in as teacher 1001, against the replacement server. */
class SettingsTest : AppTest() {
    private fun <T> state(f: State.() -> T): T = server.state().let { s -> synchronized(s) { s.f() } }

    /** Signed in, on the settings tab; returns the token. */
    private fun openSettings(): String {
        val token = server.login("1001")
        launch(token)
        click("设置")
        waitForText("退出登录")
        return token
    }

    @Test
    fun headerShowsNameAndSchool() {
        openSettings()
        waitForText("王老师")
        waitForText("实验小学")
    }

    @Test
    fun logOutClearsTheTokenAndShowsLogin() {
        val token = openSettings()
        click("退出登录")
        waitForText("账号登录")
        assertFalse(state { tokens.containsKey(token) })
        assertEquals("", runBlocking { context.settingsDataStore.data.first().token })
    }

    @Test
    fun changePassword() {
        openSettings()
        click("修改密码")
        waitForText("确定")
        val phone = "13800000001"
        val first = waitFor("image code") { state { imageCodes[phone] } }
        input(0, "abc")
        waitForText("弱")
        input(0, "Abc123!x")
        waitFor("level 安全") { nodes().firstOrNull { it.second.text() == "安全" } }
        input(1, "Abc123!x")
        click("发送验证码")
        waitForText("秒后重发")
        val sms = waitFor("sms code") { state { smsCodes[phone] } }
        input(2, sms)
        input(3, first)
        click("确定")
        waitFor("toast") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "修改密码成功" } }
        waitForText("退出登录")
        assertEquals("Abc123!x", state { teacher("1001").password })
    }

    @Test
    fun changePasswordChecksAndServerError() {
        openSettings()
        click("修改密码")
        waitFor("image code") { state { imageCodes["13800000001"] } }
        click("确定"); waitForText("请输入新密码")
        input(0, "abc123"); click("确定"); waitForText("两次输入密码不一致")
        input(1, "abc123"); click("确定"); waitForText("请输入短信验证码")
        input(2, "000000"); click("确定"); waitForText("请输入图形验证码")
        input(3, "0000"); click("确定"); waitForText("图形验证码错误")
        assertEquals("teach123", state { teacher("1001").password })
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

    @Test
    fun downloadManagementListsAndEdits() {
        state {
            downloads.add(State.Download().apply {
                id = "9001"; teacherId = "1001"; generatedCoursewareName = "队列队形"; coursewareSuffixName = ".zip"
                generateCoursewarePathAddress = ""; fileEncryptionPassword = ""; fileCreationTime = ""; fileMdValue = ""
                coursewareInformationI = "71"; expirationDate = ""; generatedFileSize = 2048; fileSizeUnit = "KB"
            })
        }
        openSettings()
        click("下载管理")
        waitForText("队列队形.zip")
        click("管理")
        click("全选")
        assertTrue(find("同步") == null)
        click("取消")
        waitForText("同步")
    }
}

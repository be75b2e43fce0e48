package cn.valdenex.app.ui.main

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import com.z.pusher.util.NetworkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The main screen's jobs, from MainActivity signed in as teacher 1001. */
class MainScreenTest : AppTest() {
    private fun start() { launch(server.login("1001")); waitForText("队列队形", 20_000) }

    private fun selected(tab: String) = find(tab)?.config?.getOrNull(SemanticsProperties.Selected)

    @Test
    fun job1SwitchesTabs() {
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
    fun job2HeaderShowsTheTeacher() {
        start()
        waitForText("王老师"); waitForText("实验小学")
    }

    @Test
    fun job3RegistersTheDeviceAddress() {
        start()
        val address = waitFor("device/update") { synchronized(server.state()) { server.state().devices["1001"]?.get("address") } }
        assertEquals("ws://${NetworkUtil.getIPAddress()}:17653", address)
    }

    @Test
    fun job5InstalledVersionShowsNoUpdateDialog() {
        start()
        repeat(30) { idle() }
        assertNull(find("小万助教发现新的版本"))
    }
}

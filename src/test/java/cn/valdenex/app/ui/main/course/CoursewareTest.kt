package cn.valdenex.app.ui.main.course

import cn.valdenex.app.AppTest
import org.junit.Test

class CoursewareTest : AppTest() {
    private fun start() { launch(server.login("1001")); waitForText("队列队形", 60_000) }

    @Test
    fun job1ListsFoldersAndFilesWithSizeAndDate() {
        start()
        waitForText("田径"); waitForText("球类"); waitForText("2026-10-10")
        waitForText("1.5")
    }
}

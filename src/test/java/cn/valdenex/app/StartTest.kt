/*
 * Without a saved token, MainActivity opens the account login screen.
 */
package cn.valdenex.app

import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun withoutTokenTheLoginScreenShows() {
        launch()
        waitForText("账号登录")
        waitForText("登录")
    }
}

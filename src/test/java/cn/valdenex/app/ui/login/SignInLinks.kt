package cn.valdenex.app.ui.login

import android.net.Uri
import android.webkit.WebResourceRequest
import cn.valdenex.app.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The login screen's 《用户协议》 and 《隐私政策》 links. They are taps on a
 * ClickableText, found through the text's layout, which only Robolectric's native graphics gives;
 * a JVM that has run native-graphics tests fails the later legacy ones, so pom.xml's surefire
 * execution native-graphics runs it in a JVM of its own.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignInLinks : AppTest() {
    private val agreement get() = server.baseUrl() + "files/agreement.html"
    private val privacy get() = server.baseUrl() + "files/privacy.html"

    private fun loginScreen() {
        launch()
        waitForText("账号登录")
    }

    @Test
    fun theAgreementLinkOpensTheAgreementAndItsLinksLoadTheirOwnAddress() {
        loginScreen()
        // The link does nothing until the screen has fetched the agreement's address.
        waitFor("the agreement page") {
            if (routes().last() == "login") tapLink("《用户协议》")
            routes().last().takeIf { it.startsWith("web") }
        }
        val web = webView()
        loaded(agreement)
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(privacy)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        loaded(privacy)
    }

    @Test
    fun thePrivacyLinkOpensBothTabs() {
        loginScreen()
        tapLink("《隐私政策》")
        waitForText("隐私及服务")
        loaded(agreement)
        click("隐私政策")
        loaded(privacy)
        click("用户协议")
        loaded(agreement)
    }
}

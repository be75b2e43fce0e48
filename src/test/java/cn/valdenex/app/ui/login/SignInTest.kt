/*
 * Drives sign-in against the stub server and checks where a session's token ends up: the settings
 * data store (storedToken), UserDao.token, the server's token table and the navigation back stack
 * (routes). Each test launches MainActivity with a stored token, a stale one or none, then waits
 * for texts on screen. Toasts that can vanish between two idles are caught by watchPopups, which
 * records the text of every laid-out Compose root into shown. The top-level helpers routes,
 * tapLink, webView and loaded are used by SignInLinks as well.
 */
package cn.valdenex.app.ui.login

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.getDatabase
import cn.valdenex.app.data.settings.settingsDataStore
import cn.valdenex.app.util.SPreference
import gc.UserDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Splash routing, sign-in, teacher profile, session expiry, log out (the agreement and privacy links: SignInLinks). */
class SignInTest : AppTest() {
    /**
     * Blocks the test thread for the data store's first emitted value, which is its current
     * content.
     */
    private fun storedToken() = runBlocking { context.settingsDataStore.data.first().token }
    private fun serverHas(token: String) = synchronized(server.state()) { server.state().tokens.containsKey(token) }

    /**
     * Only grows during a test, so toast() also matches a text that has already been laid out and
     * gone.
     */
    private val shown = mutableListOf<String>()

    /**
     * The texts of the app's toasts (popups), caught as they are laid out: a toast can come and
     * go within one idle of the test.
     */
    private fun watchPopups() {
        // A static hook that runs for each Compose root created from now on; unwatch clears it so
        // later tests do not keep recording.
        ViewRootForTest.onViewCreatedCallback = { root ->
            root.view.viewTreeObserver.addOnGlobalLayoutListener {
                shown += root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.text() }
            }
        }
    }

    /**
     * Returns the text once any recorded layout has shown it, so a toast only a frame long still
     * counts.
     */
    private fun toast(text: String) = waitFor("the toast \"$text\"") { text.takeIf { it in shown } }

    @After
    fun unwatch() {
        ViewRootForTest.onViewCreatedCallback = null
    }

    /** The login screen with the given inputs typed and the agreement ticked (or not). */
    fun loginScreen(account: String, password: String, agree: Boolean = true) {
        // Robolectric has no ANDROID_ID; the app sends it as clientNo.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "pad-7")
        launch()
        waitForText("账号登录")
        // Field 0 is the account and field 1 the password; an empty argument leaves that field
        // untouched rather than typing nothing.
        if (account.isNotEmpty()) input(0, account)
        if (password.isNotEmpty()) input(1, password)
        if (agree) click("已阅读")
    }

    @Test
    fun aStoredTokenOpensMainSignedIn() {
        // The server issues a token it knows, and launch(token) starts the app with that token
        // already stored.
        val token = server.login("1001")
        launch(token)
        waitForText("云课程")
        // The Java screens' requests send UserDao.token: a restart restores it from the settings.
        assertEquals(token, UserDao.token)
        assertEquals(listOf("main"), routes())
    }

    @Test
    fun signingInStoresTheTokenAndOpensMain() {
        loginScreen("13800000001", "teach123")
        click("登录")
        waitForText("王老师") // Main's requests carry the new token
        assertTrue(UserDao.token.isNotEmpty())
        assertTrue(serverHas(UserDao.token))
        assertEquals(UserDao.token, storedToken())
        // The server keeps the clientNo sent with each login, which must be the ANDROID_ID put in
        // by loginScreen.
        assertEquals("pad-7", synchronized(server.state()) { server.state().tokenClients[UserDao.token] })
        // The SPreference delegates read back what the sign-in saved, with "" when a key is
        // missing.
        val account by SPreference("account", "")
        val password by SPreference("password", "")
        val androidId by SPreference("androidId", "")
        assertEquals(listOf("13800000001", "teach123", "pad-7"), listOf(account, password, androidId))
        assertEquals(listOf("main"), routes())
    }

    @Test
    fun mainLoadsTheTeacherProfile() {
        launch(server.login("1001"))
        waitForText("王老师")
        waitForText("实验小学")
        assertEquals("王老师", UserDao.userInfo.name)
        val row = runBlocking { context.getDatabase().useInfoDao().get().first() }!!
        assertEquals(listOf("1001", "王老师", "13800000001"), listOf(row.teacherId, row.name, row.phone))
    }

    @Test
    fun anExpiredSessionClearsTheTokenAndOpensLogin() {
        // A token the server no longer knows: its first answer is code 0 without msg.
        launch("expired")
        waitForText("账号登录")
        assertEquals("", UserDao.token)
        // The data store is cleared after the screen changes, so the check polls instead of
        // asserting once.
        waitFor("the stored token cleared") { storedToken().isEmpty().takeIf { it } }
        assertEquals(listOf("login"), routes())
    }

    @Test
    fun loggingOutEndsTheSessionAndOpensLogin() {
        val token = server.login("1001")
        launch(token)
        waitForText("王老师")
        click("设置")
        click("退出登录")
        waitForText("账号登录")
        assertFalse(serverHas(token))
        assertEquals("", UserDao.token)
        assertEquals("", storedToken())
        assertEquals(listOf("login"), routes())
    }

    // ---- rules and error paths ----

    @Test
    fun eachMissingInputHasItsOwnToastAndSendsNothing() {
        // Refused attempts must add no token, so the count is taken before any tap.
        val before = synchronized(server.state()) { server.state().tokens.size }
        watchPopups()
        loginScreen("", "", agree = false)
        // The checks run in a fixed order: agreement, then account, then password; each tap fixes
        // only the first failing rule, so one new toast appears per step.
        click("登录")
        toast("请阅读并勾选《用户协议》和《隐私协议》")
        click("已阅读")
        click("登录")
        toast("请输入账号")
        input(0, "13800000001")
        click("登录")
        toast("请输入密码")
        assertEquals(before, synchronized(server.state()) { server.state().tokens.size })
    }

    @Test
    fun aWrongPasswordKeepsTheLoginScreen() {
        loginScreen("13800000001", "wrong")
        click("登录")
        // Waits until any toast exists, then asserts its exact text.
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() }
        assertEquals("账号或密码不正确，请重试！", ShadowToast.getTextOfLatestToast())
        assertEquals("", UserDao.token)
        assertEquals("", storedToken())
        assertEquals(listOf("login"), routes())
    }
}

/**
 * Back-stack routes from bottom to top, so routes().last() is the screen on top.
 */
internal fun routes() = MainActivity.state!!.navController.currentBackStack.value.mapNotNull { it.destination.route }

/** Taps the part of a link text, at its characters' place in the (unmerged) text node. */
internal fun AppTest.tapLink(part: String) {
    // Unmerged nodes keep the link's own text node, and its root is kept so the tap can be sent to
    // that root's view.
    val (root, node) = waitFor("the link $part") {
        roots().flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).map { r to it } }
            .firstOrNull { (_, n) -> n.config.getOrNull(SemanticsProperties.Text)?.any { part in it.text } == true }
    }
    // Finds a point that the text's layout maps into the part (as the link's tap handler does).
    val layouts = mutableListOf<TextLayoutResult>()
    // The action fills the list with the node's current text layout.
    node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    val layout = layouts[0]
    val start = layout.layoutInput.text.text.indexOf(part)
    // Scans every pixel centre and keeps the first whose offset lies strictly inside the part; for
    // a part of length 6 at index 5, offsets 6 to 9 qualify, so the edge characters are never hit.
    val at = (0 until layout.size.height).flatMap { y -> (0 until layout.size.width).map { x -> Offset(x + .5f, y + .5f) } }
        .first { layout.getOffsetForPosition(it) in start + 1 until start + part.length - 1 }
    tap(root.view, node.positionInRoot + at)
}

/**
 * Polls until the activity's decor tree contains a WebView.
 */
internal fun AppTest.webView(): WebView = waitFor("a web view") {
    var found: WebView? = null
    MainActivity.act?.window?.decorView?.let { found = findWebView(it) }
    found
}

/**
 * Depth-first search that returns the first WebView met.
 */
private fun findWebView(v: View): WebView? = when (v) {
    is WebView -> v
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
    else -> null
}

/**
 * Polls until the web view's last loaded URL equals url, so an earlier page cannot satisfy it.
 */
internal fun AppTest.loaded(url: String) = waitFor("$url loaded") { shadowOf(webView()).lastLoadedUrl.takeIf { it == url } }


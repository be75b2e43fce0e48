package cn.valdenex.app

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.valdenex.app.android.Environment
import cn.valdenex.app.android.EnvironmentKind
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.settings.settingsDataStore
import gc.UserDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stub.server.Server
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Runs the program as the host would: the replacement server on a local port, the app's settings
 * pointing at it (environment PRODUCTION with that base_url, a token if given), then MainActivity.
 * The port is picked once per test JVM and reused, as the Java screens' RetrofitHelper keeps the
 * first base URL it reads; every test gets a freshly seeded server. The screen is a landscape tablet's.
 *
 * The screens are read and driven through Compose's semantics tree, with the app's own dispatchers
 * on Robolectric's main looper (the Compose test rule would run effects on a test dispatcher, which
 * resumes them on the DataStore's and Room's threads).
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
abstract class AppTest {
    lateinit var server: Server
    private var scenario: ActivityScenario<MainActivity>? = null
    private var crash: Throwable? = null
    val context: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // The app's CrashHandler hands uncaught exceptions to the handler before it (none in a
        // test JVM): keep them, so that the test fails with the app's own exception.
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> crash = crash ?: e; appHandler?.uncaughtException(t, e) }
        // Compose's main-thread dispatcher lives as long as the JVM: when a test ends with a message
        // it posted still queued, the looper drops it and the dispatcher stays "scheduled", so
        // nothing (recomposition, effects) ever runs on it again. Clear that.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            main.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        server = Server.start(port)
        port = server.port()
        UserDao.token = ""
        UserDao.userInfo = null
    }

    @After
    fun stopServer() {
        scenario?.close()
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    /**
     * Writes the app's settings DataStore (files/datastore/settings.pb, through SettingsSerializer).
     * The store is written through its own instance: it lives as long as the JVM, while Robolectric
     * gives each test a new files directory.
     */
    fun settings(token: String = "") = runBlocking {
        context.settingsDataStore.updateData {
            SettingPreferences.newBuilder().setToken(token)
                .setEnvironment(Environment.newBuilder().setKind(EnvironmentKind.PRODUCTION).setBaseUrl(server.baseUrl()))
                .build()
        }
    }

    /** Points the settings at the server, then starts MainActivity. */
    fun launch(token: String = ""): ActivityScenario<MainActivity> {
        settings(token)
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    /**
     * Signs the teacher in by token and waits until the main screen's start calls are through: their
     * device/update comes after the user info and the switch to the course tab, which would undo a
     * tab or folder opened before it.
     */
    fun signIn(teacher: String = "1001"): ActivityScenario<MainActivity> = launch(server.login(teacher)).also {
        waitFor("device/update", 60_000) { synchronized(server.state()) { server.state().devices[teacher] } }
        repeat(5) { idle() }
    }

    /** Signs in and opens the lesson screen of the class teaching the course (course 71 is 队列队形). */
    fun openLesson(classId: String = "31", courseId: String = "71") {
        MainActivity.state = null
        signIn()
        MainActivity.state!!.router.navigate(cn.valdenex.app.ui.Route.Teach.resolve(classId, courseId))
        waitForText("队列队形")
    }

    /** Whether idle() pauses the frame clock (for screens that keep a menu's animation running). */
    open val pauseFrames = false

    /** Runs the main looper for a frame's time, and lets the network threads answer. */
    fun idle() {
        // With pauseFrames, frames come only as the clock moves: an unpaused Choreographer advances the
        // clock for every frame, so a running animation (an open menu) would keep idleFor going for ever.
        if (pauseFrames) ShadowChoreographer.setPaused(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (pauseFrames) ShadowChoreographer.setPaused(false)
        // The windows stay app-invisible here, so Compose's draw pass (which lays out what changed
        // inside) never runs: lay out by hand, as the Compose test rule does.
        roots().forEach { it.measureAndLayoutForTest() }
        Thread.sleep(5)
        crash?.let { crash = null; throw AssertionError("the app crashed", it) }
    }

    /** Idles until the condition holds (or fails after the timeout). */
    fun <T : Any> waitFor(what: String, timeout: Long = 30_000, get: () -> T?): T {
        val end = System.currentTimeMillis() + timeout
        while (System.currentTimeMillis() < end) {
            idle()
            get()?.let { return it }
        }
        throw AssertionError("timed out waiting for $what; screen: ${texts()}")
    }

    /** The Compose roots of every window (activity, dialogs, popups). */
    fun roots(): List<ViewRootForTest> = WindowManagerGlobal.getInstance().let { g ->
        g.viewRootNames.mapNotNull { g.getRootView(it) }.flatMap { composeViews(it) }
    }

    private fun composeViews(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Merged semantics nodes shown now, with their roots. */
    fun nodes(): List<Pair<ViewRootForTest, SemanticsNode>> =
        roots().flatMap { r -> r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { r to it } }

    fun SemanticsNode.text(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)))
            .joinToString("|") { it.text }

    fun texts(): List<String> = nodes().map { it.second.text() }.filter { it.isNotEmpty() }

    fun find(text: String): SemanticsNode? = nodes().map { it.second }.firstOrNull { text in it.text() }

    /** Waits for a node showing the text. */
    fun waitForText(text: String, timeout: Long = 30_000): SemanticsNode = waitFor("\"$text\"", timeout) { find(text) }

    /** Clicks the (merged, clickable) node showing the text. */
    fun click(text: String) {
        val node = waitFor("clickable \"$text\"") {
            nodes().map { it.second }.firstOrNull { text in it.text() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types into the n-th text field shown. */
    fun input(index: Int, value: String) {
        val field = waitFor("text field $index") {
            nodes().map { it.second }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }.getOrNull(index)
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Taps a text node at the character offset of the part (for links drawn as clickable text). */
    fun tapText(text: String, part: String) {
        val (root, node) = waitFor("\"$text\"") { nodes().firstOrNull { text in it.second.text() } }
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.indexOf(part) + 1)
        tap(root.view, node.positionInRoot + box.center)
    }

    fun tap(view: View, at: Offset) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0))
        idle()
    }

    companion object {
        private var port = 0
    }
}

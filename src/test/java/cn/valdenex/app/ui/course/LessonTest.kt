package cn.valdenex.app.ui.course

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.Route
import cn.valdenex.app.util.TeachUtils
import com.google.gson.Gson
import gc.SpUtil
import gc.UserDao
import gc.show.ShowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.State
import kotlin.math.abs

/** The lesson jobs, from MainActivity against the replacement server, on a landscape tablet screen. */
@Config(qualifiers = "w1280dp-h800dp-land")
class LessonTest : AppTest() {
    private val state get() = server.state()

    /** Signs in and waits for the main screen. */
    private fun signIn() {
        val token = server.login("1001")
        // Earlier tests' apps keep polling device/status (the main screen's Timer is never cancelled): their tokens
        // stay known, for a teacher of their own, or the expired session would send this app to the login screen.
        synchronized(state) { state.teachers.add(State.Teacher().apply { id = "earlier" }); tokens.forEach { state.tokens[it] = "earlier" } }
        tokens += token
        UserDao.token = token
        MainActivity.state = null
        launch(token)
        waitFor("main") { MainActivity.state?.navController?.currentDestination?.route?.takeIf { it == Route.Main.path } }
        // ShowActivity reads the teacher from UserDao, which the main screen fills after it shows.
        waitFor("the teacher's info") { UserDao.userInfo }
    }

    /** Signs in, taps the lesson in the courseware list, which opens Route.Course. */
    private fun lesson() { signIn(); click("队列队形"); waitForText("教学内容") }

    /** Signs in and opens a route nothing in the app navigates to. */
    private fun route(path: String) { signIn(); MainActivity.state!!.router.navigate(path); idle() }

    private fun entry() = MainActivity.state!!.navController.currentBackStackEntry!!
    private fun messages() = synchronized(state) { state.messages.map { it["message"].toString() } }
    private fun gone(text: String) = waitFor("no $text") { if (find(text) == null) true else null }

    private fun View.find(text: String): View? {
        if (this is TextView && this.text.toString().trim() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
        return null
    }

    private fun assertTeach(classId: String, courseId: String) {
        waitFor("teach") { entry().takeIf { it.destination.route == Route.Teach.path } }
        assertEquals(classId, Route.Teach.findClassId(entry()))
        assertEquals(courseId, Route.Teach.findCourseId(entry()))
    }

    /** The intent the lesson screen started for result 10086, and ShowActivity built from it. */
    private fun show(): Pair<Intent, ShowActivity> {
        val started = waitFor("10086") { shadowOf(MainActivity.act!!).nextStartedActivityForResult }
        assertEquals(10086, started.requestCode)
        return started.intent to Robolectric.buildActivity(ShowActivity::class.java, started.intent).setup().get()
    }

    /** Clicks the node described so (the attachment thumbnail). */
    private fun clickDesc(desc: String) = invoke(waitFor(desc) {
        nodes().map { it.second }.firstOrNull { desc in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    })

    private fun invoke(node: SemanticsNode) { node.config[SemanticsActions.OnClick].action!!.invoke(); idle() }

    @Test
    fun lessonPlanShowsItemsTableAndFooter() {
        lesson()
        assertEquals("71", Route.Course.findId(entry()))
        listOf("开始部分", "组织要求与队列", "强度", "素材附件", "90", "小").forEach { waitForText(it) }
        val root = MainActivity.act!!.window.decorView
        waitFor("rich text") { root.find("集合整队，师生问好") } // the HTML cell through RichText
        click("2")
        waitForText("准备部分")
        waitForText("热身音乐") // the footer's first resource
        waitFor("rich text 2") { root.find("慢跑与徒手操") }
    }

    @Test
    fun attachmentOpensTheMaterialsViewer() {
        synchronized(state) { state.lesson("71").stages["start"]!![0].video = "warmup.wav" }
        lesson()
        click("warmup.wav")
        val (intent, a) = show()
        assertEquals("71", intent.getStringExtra("id"))
        val pager = a.findViewById<ViewPager>(R.id.viewPager)
        val name = a.findViewById<TextView>(R.id.tv_name)
        waitFor("thumbnails") { a.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount.takeIf { it == 2 } }
        // the page of the file tapped, then the arrows, which stop at the list's ends
        val pages = listOf(R.id.iv_left, R.id.iv_left, R.id.iv_right).map { a.findViewById<View>(it).performClick(); idle(); pager.currentItem }
        assertEquals(listOf(0, 0, 1), pages)
        assertEquals("热身音乐", name.text.toString())
        assertEquals(2, pager.adapter!!.count)
    }

    @Test
    fun downloadFromViewerAndToolbar() {
        lesson()
        clickDesc("素材附件")
        val (_, a) = show()
        listOf({ a.findViewById<View>(R.id.tv_download).performClick() }, { click("下载课件") }).forEachIndexed { i, download ->
            ShadowToast.reset()
            download()
            waitFor("zip $i") { synchronized(state) { state.downloads.size.takeIf { it == i + 1 } } }
            waitFor<String>("toast $i") { ShadowToast.getTextOfLatestToast()?.takeIf { it == PACKING } }
        }
        synchronized(state) { state.downloads.forEach { assertEquals("71", it.coursewareInformationI); assertEquals("1001", it.teacherId) } }
    }

    @Test
    fun teachFromTheViewer() {
        lesson()
        clickDesc("素材附件")
        val (intent, a) = show()
        a.findViewById<View>(R.id.tv_teach).performClick()
        val dialog = waitFor("classes") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { it.find("三年级2班") != null } }
        dialog.findViewById<View>(R.id.tv_ok).performClick() // nothing chosen yet
        assertEquals("请选择授课班级", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        (dialog.find("三年级2班")!!.parent as View).performClick(); idle()
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(a.isFinishing)
        val result = shadowOf(a).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(listOf("32", "71"), listOf(result.getStringExtra("select_class_id"), result.getStringExtra("course_id")))
        shadowOf(MainActivity.act!!).receiveResult(intent, Activity.RESULT_OK, result)
        assertTeach("32", "71")
    }

    @Test
    fun startTeachingPicksAClassAndRemembersIt() {
        lesson()
        click("技术")
        waitForText("请选择授课班级")
        click("三年级2班")
        click("上课")
        assertTeach("32", "71")
        assertEquals("32", TeachUtils.lastClassSelectId)
        // stored in the app's sp_class_info (TeachUtils holds them from the first MainActivity of the JVM)
        assertEquals("32", (TeachUtils::class.java.getDeclaredField("spUtil").apply { isAccessible = true }.get(null) as SpUtil).getString(SpUtil.LAST_CLASS_SELECT_ID))
    }

    @Test
    fun errors_pcNotLoggedInOrCancelledStaysOnTheLesson() {
        synchronized(state) { state.pcStatus["1001"]!!.loginStatus = "1" }
        lesson()
        click("技术")
        waitForText("请在电脑端登录同一账号")
        click("关闭")
        gone("请在电脑端登录同一账号")
        synchronized(state) { state.pcStatus["1001"]!!.loginStatus = "2" }
        click("技术")
        waitForText("请选择授课班级")
        click("取消")
        gone("请选择授课班级")
        assertEquals(Route.Course.path, entry().destination.route)
    }

    /** The clickable nodes, with their bounds. */
    private fun clickables() = nodes().map { it.second }.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.size.width > 0 }

    @Test
    fun materialsScreenSendsMaterialAndOpensTeach() {
        route("material?courseId=71") // nothing in the app navigates here
        waitForText("队列队形 | 热身音乐")
        listOf("0", "1", "2").forEach { waitForText(it) }
        // the arrows are the two square buttons beside the media
        val (left, right) = clickables().filter { abs(it.size.width - it.size.height) <= 2 && it.size.width > 40 }
            .sortedBy { it.boundsInRoot.left }.let { it.first() to it.last() }
        invoke(right)
        waitFor("material 1") { messages().takeIf { "{\"material\":\"1\"}" in it } }
        invoke(left); invoke(left)
        waitFor("material 2") { messages().takeIf { "{\"material\":\"2\"}" in it } } // wraps to the last
        invoke(clickables().filter { it.boundsInRoot.top < 60 }.maxBy { it.boundsInRoot.right }) // the toolbar's teach button
        waitForText("请选择授课班级")
        click("三年级1班")
        click("上课")
        assertTeach("31", "71")
    }

    @Test
    fun cameraScreenSendsTheChosenFormation() {
        route(Route.Camera.path) // nothing in the app navigates here
        waitForText("四列横队")
        waitForText("请选择")
        click("确定") // nothing chosen: nothing sent
        click("两列纵队")
        gone("请选择")
        click("确定")
        val sent = waitFor("aggregate") { messages().filter { "Aggregate" in it }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(mapOf("type" to "Aggregate", "AggregateType" to "两列纵队")), sent.map { Gson().fromJson(it, Map::class.java) })
    }

    @Test
    fun errors_missingLessonShowsNoPlanAndPacksNothing() {
        signIn()
        waitForText("队列队形")
        synchronized(state) { state.lessons.remove(state.lesson("71")) }
        click("队列队形")
        // courseDetail and downZip fail: no plan, no packing toast. (Their error Toast goes after 2 s of wall-clock
        // time, as its delay runs on kotlinx's default executor: too short-lived to check under Robolectric.)
        click("下载课件")
        repeat(50) { idle() }
        assertEquals(null, find("开始部分"))
        assertTrue(synchronized(state) { state.downloads.isEmpty() })
        assertFalse(ShadowToast.getTextOfLatestToast() == PACKING)
    }

    @Test
    fun errors_viewerWithoutMaterialsShowsNoPage() {
        synchronized(state) { state.lesson("71").materials.clear() }
        lesson()
        clickDesc("素材附件")
        val (_, a) = show()
        repeat(20) { idle() }
        a.findViewById<View>(R.id.iv_right).performClick()
        a.findViewById<View>(R.id.iv_left).performClick()
        assertEquals(0, a.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals("", a.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    companion object {
        private val tokens = mutableListOf<String>()
        private const val PACKING = "打包课件中，请在设置-下载管理中查看"
    }
}

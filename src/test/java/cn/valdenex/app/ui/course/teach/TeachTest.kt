/*
 * Drives the teaching screen from MainActivity against the test server, one job per test. The
 * tests run in name order, with j9 ending the lesson last. Each test opens class 31, lesson 71 and
 * waits until the server holds the synced course. It then acts through UI text, the footer's play
 * button or the pager view. Results are checked in the commands recorded by the server's
 * putMessage, in the intents MainActivity starts, or in the stored preference. Helpers read the
 * server state under its lock and turn Boolean checks into waitFor polling.
 */
package cn.valdenex.app.ui.course.teach

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.Route
import cn.valdenex.app.util.SPreference
import com.google.gson.Gson
import gc.show.ShowActivity
import imaging.IMGEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import stub.server.State
import xxd.pj.PJMainActivity
import xxd.pj.TestMainActivity
import java.io.File

/**
 * The teaching session (Route.Teach), from MainActivity against the replacement server, one test per
 * job in order (ending the lesson last: later launches in the same JVM showed nothing).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class TeachTest : AppTest() {
    /**
     * The running MainActivity. The !! throws if none is up.
     */
    private val act: MainActivity get() = MainActivity.act!!
    private val route: String? get() = MainActivity.state?.navController?.currentDestination?.route

    /** Signs in by token, waits for the main screen, then opens class 31 teaching lesson 71. */
    private fun teach(classId: String = "31", courseId: String = "71") {
        openLesson(classId, courseId)
        // Waits until the session's course/sync has created a course on the server.
        until("course/sync") { synchronized(server.state()) { server.state().courses.isNotEmpty() } }
    }

    /** The commands broadcast so far (putMessage bodies), in order. */
    private fun messages(): List<String> = synchronized(server.state()) { server.state().messages.map { it["message"].toString() } }

    /** Waits until a command holding all these keys and values (and, with exact, no others) went out. */
    private fun waitForCommand(vararg kv: Pair<String, String>, exact: Boolean = true) = until("command ${kv.toList()}") {
        // Parses each recorded message as JSON. With exact, the key count must match too, so
        // ("type" to "") matches only a message with that single key.
        messages().any { m ->
            val map = Gson().fromJson(m, Map::class.java)
            kv.all { map[it.first] == it.second } && (!exact || map.size == kv.size)
        }
    }

    private fun until(what: String, cond: () -> Boolean) = waitFor(what) { if (cond()) true else null }

    /**
     * Counts nodes whose text contains the string, which shows when a panel adds a second copy.
     */
    private fun count(text: String) = nodes().count { text in it.second.text() }

    /** The footer's play button: the clickable node between 上一张 and 下一张. */
    private fun play() {
        // Finds the one clickable node centred strictly between the two buttons' x centres and
        // within 4 px of 下一张's y. single throws on none or on more than one.
        val prev = find("上一张")!!.boundsInRoot.center.x
        val next = find("下一张")!!.boundsInRoot.center.x
        nodes().map { it.second }.single { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.center.x in prev + 1..next - 1 &&
            Math.abs(it.boundsInRoot.center.y - find("下一张")!!.boundsInRoot.center.y) < 4f }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The next activity started, past MainActivity's permission request. */
    private fun started(): Intent = generateSequence { shadowOf(act).nextStartedActivity }.first { it.component != null }

    /** Each test's MyApplication chains CrashHandler to the default handler: start the next from none. */
    @After
    fun unchainCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(null)

    @Test
    fun j1_startSyncsTheCourseAndBroadcastsTeaching() {
        teach()
        waitForCommand("type" to "Teaching", "className" to "队列队形", "clazzIds" to "71")
        val course = synchronized(server.state()) { server.state().courses.single() }
        assertEquals("31", course.clazzId)
        assertEquals("71", course.teachingId)
        // 1/2 means the pager is on the first of the lesson's two files.
        waitForText("1/2")
    }

    @Test
    fun j2_pagerPlaysPicturesStepsAndOpensTheShowScreen() {
        teach()
        waitForText("1/2")
        val base = server.baseUrl()
        // The first file is a picture: play puts it on the big screen.
        play()
        // The picture's URL is the server base plus files/formation-1.png.
        waitForCommand("type" to "Picture", "url" to "${base}files/formation-1.png")
        click("下一张")
        waitForText("2/2")
        click("上一张")
        waitForText("1/2")
        // A swipe selects the second file; a tap on the page opens it in teaching mode.
        pager().currentItem = 1
        waitForText("2/2")
        pager().performClick()
        val show = started()
        assertEquals(ShowActivity::class.java.name, show.component?.className)
        assertEquals("71", show.getStringExtra("id"))
        assertEquals("31", show.getStringExtra("classId"))
        assertTrue(show.getBooleanExtra("isTeaching", false))
        // The second file, warmup.wav, is the one handed to the show screen.
        assertEquals("${base}files/warmup.wav", show.getStringExtra("filePath"))
        assertEquals(synchronized(server.state()) { server.state().courses.single().id }, show.getStringExtra("teachingId"))
    }

    @Test
    fun j3_lessonCardShowsAndAutoPlayIsStored() {
        teach()
        assertEquals(1, count("教案手卡"))
        click("教案手卡")
        // Opening the card adds a second 教案手卡 node.
        until("the lesson card") { count("教案手卡") == 2 }
        click("自动播放")
        // Polls the stored preference until isAutoPlay reads true.
        until("isAutoPlay stored") { SPreference.getPreference().getBoolean("isAutoPlay", false) }
    }

    @Test
    fun j4_evaluationStartsTheEvaluationScreen() {
        teach()
        click("评价")
        val i = started()
        assertEquals(PJMainActivity::class.java.name, i.component?.className)
        assertEquals("31", i.getStringExtra("classId"))
        assertEquals("71", i.getStringExtra("courseId"))
        assertEquals(synchronized(server.state()) { server.state().courses.single().id }, i.getStringExtra("teachingId"))
    }

    @Test
    fun j5_annotationWritesTheBlankPictureAndStartsTheEditor() {
        teach()
        click("批注")
        val i = started()
        assertEquals(IMGEditActivity::class.java.name, i.component?.className)
        // The same temp.jpg in filesDir is both the editor's input and its save path.
        val file = File(act.filesDir, "temp.jpg")
        assertEquals(Uri.fromFile(file), i.getParcelableExtra<Uri>(IMGEditActivity.EXTRA_IMAGE_URI))
        assertEquals(Uri.fromFile(file), i.getParcelableExtra<Uri>(IMGEditActivity.EXTRA_IMAGE_SAVE_PATH))
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, size)
        // Reads only the bounds: the blank picture is 2000 by 1200.
        assertEquals(2000 to 1200, size.outWidth to size.outHeight)
    }

    @Test
    fun j6_quizStartsTheTestScreenAndItsResultOpensTheAchievements() {
        teach()
        click("测验")
        val i = generateSequence { shadowOf(act).nextStartedActivityForResult }.first { it.intent.component != null }
        assertEquals(TestMainActivity::class.java.name, i.intent.component?.className)
        assertEquals(10087, i.requestCode)
        assertEquals("31", i.intent.getStringExtra("classId"))
        val quiz = Quiz("92", "一分钟跳绳", "次", Quiz.type("2"))
        // Built as the test screen's result. Its testProjectId "0" becomes the testId argument on
        // the achievements route.
        val data = Intent().putExtra("classId", "31").putExtra("courseId", "71").putExtra("testProjectId", "0")
            .putExtra("quiz", Gson().toJson(quiz))
        shadowOf(act).receiveResult(i.intent, Activity.RESULT_OK, data)
        until("the achievements") { route == Route.StudentAchievement.path }
        assertEquals("0", MainActivity.state!!.navController.currentBackStackEntry!!.arguments!!.getString("testId"))
    }

    @Test
    fun j8_rankingGoesToTheBigScreen() {
        teach()
        val teachingId = synchronized(server.state()) { server.state().courses.single().id }
        click("排行榜")
        // The first 排行榜 tap sends the personal ranking, and a second tap sends the empty type that
        // clears it.
        waitForCommand("type" to "AllRank", "titles" to "个人积分排行榜", "clazzId" to "31", "courseId" to "71", "teachingId" to teachingId)
        click("排行榜")
        waitForCommand("type" to "")
        click("排行内容")
        click("小组")
        waitForText("小组")
        // Not exact, because the group ranking's command has more keys than these.
        waitForCommand("type" to "AllRank", "titles" to "团队积分排行榜", exact = false)
        // 测试 shows the class's last test of this lesson.
        synchronized(server.state()) {
            // A saved project for item 91 lets 测试 rank the 50米跑 test.
            server.state().testProjects.add(State.TestProject().apply {
                id = "96"; itemId = "91"; clazzId = "31"; courseId = "71"; teacherId = "1001"; created = State.now()
            })
        }
        click("排行内容")
        click("测试")
        waitForCommand("type" to "AllRank", "titles" to "50米跑", "clazzId" to "31", "testProjectId" to "96", "teachingId" to "71")
    }

    @Test
    fun j9_endingTheLessonClosesTheBigScreenAndTheSession() {
        teach()
        click("队列队形")
        click("结束授课")
        waitForCommand("type" to "Close")
        until("back on the main screen") { route == Route.Main.path }
        // Ending sets the server course's ended field.
        assertTrue(synchronized(server.state()) { server.state().courses.single().ended != null })
    }

    /**
     * The first PlayerViewPage under the decor view. The !! throws if there is none.
     */
    private fun pager(): PlayerViewPage = find(act.window.decorView)!!

    /**
     * Depth-first search that returns the view itself if it matches, else the first match among
     * its children.
     */
    private fun find(v: View): PlayerViewPage? = v as? PlayerViewPage
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
}

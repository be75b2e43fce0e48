/*
 * Drives the quiz chooser, TestMainActivity, from a signed-in MainActivity and checks what it
 * returns and what the server records. signedIn launches with a server token and waits for the
 * teacher's info. choose starts the chooser for a result and builds it by hand from the recorded
 * intent. It then waits for the rows, clicks one by its name, waits for the chooser to finish and
 * passes its result back to MainActivity. Each test then checks the result's extras, the server's
 * test projects and the screen that follows.
 */
package cn.valdenex.app

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import cn.valdenex.app.android.R
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.data.teach.QuizType
import gc.UserDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import xxd.pj.TestMainActivity

/** Quiz choice (TestMainActivity) and the recording of test results (Route.StudentAchievement). */
@Config(qualifiers = "w1280dp-h800dp-land")
class QuizTest : AppTest() {
    private fun signedIn(): MainActivity {
        val token = server.login("1001")
        val sc = launch(token)
        // The Java screens send UserDao.token, which only a sign-in in this run sets.
        UserDao.token = token
        // UserDao.userInfo is reset to null before each test, so a value here means the main
        // screen has loaded the teacher.
        waitFor("the teacher's info") { UserDao.userInfo }
        lateinit var act: MainActivity
        // Under Robolectric onActivity runs the block at once on the main thread, so act is set
        // before it is returned.
        sc.onActivity { act = it }
        return act
    }

    /**
     * waitFor keeps idling while the block gives null, and takeIf turns false into null.
     */
    private fun idleUntil(check: () -> Boolean) = waitFor("the chooser") { check().takeIf { it } }

    /** Opens the chooser as the teaching screen does, taps a row and hands the result back to MainActivity. */
    private fun choose(act: MainActivity, row: String): Intent {
        // Robolectric only records this start; the chooser itself is built from the recorded
        // intent below.
        act.startActivityForResult(Intent(act, TestMainActivity::class.java).putExtra("classId", "31").putExtra("courseId", "71"), 10087)
        val started = shadowOf(act).nextStartedActivityForResult
        val quiz = Robolectric.buildActivity(TestMainActivity::class.java, started.intent).setup().get()
        val rows = quiz.findViewById<LinearLayout>(R.id.layout1)
        idleUntil { rows.childCount > 0 }
        // 四年级 comes first (the kept grades reversed): its items are 50米跑 and 一分钟跳绳.
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv3).text.toString() }
        rows.getChildAt(names.indexOf(row)).performClick()
        idleUntil { quiz.isFinishing }
        val result = shadowOf(quiz).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).resultCode)
        // This delivers the chooser's result to MainActivity as if the chooser had returned, which
        // is what opens the class's screen.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, result)
        return result
    }

    @Test
    fun aNewQuizIsCreatedAndShowsTheClass() {
        val act = signedIn()
        val result = choose(act, "50米跑")
        // A new quiz comes back with project id "0"; the server's newest test project shows what
        // was created.
        assertEquals("0", result.getStringExtra("testProjectId"))
        assertEquals(Quiz("91", "50米跑", "秒", QuizType.TIME), Quiz.fromJson(result.getStringExtra("quiz")!!))
        waitForText("陈静")
        synchronized(server.state()) {
            val p = server.state().testProjects.last()
            assertEquals(listOf("91", "31", "71"), listOf(p.itemId, p.clazzId, p.courseId))
        }
    }

    @Test
    fun anEarlierQuizReturnsItsLatestProject() {
        val act = signedIn()
        synchronized(server.state()) {
            // The existing projects are moved to course 71 and project 96 is added for item 92, so
            // 96 must be the latest one that is returned.
            server.state().testProjects.forEach { it.courseId = "71" }
            server.state().testProjects.add(stub.server.State.TestProject().apply {
                id = "96"; itemId = "92"; clazzId = "31"; courseId = "71"; teacherId = "1001"; created = "2026-11-03 10:00:00"
            })
        }
        assertEquals("96", choose(act, "一分钟跳绳").getStringExtra("testProjectId"))
        waitForText("继续测试")
    }
}

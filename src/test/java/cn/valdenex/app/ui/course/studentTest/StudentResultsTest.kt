/*
 * Tests the test-results screen end to end and checks its view model's rules against the test
 * server. The UI tests sign in and open lesson 71 for class 31. They tap 测验, pick a row in the
 * chooser activity and hand its result back to MainActivity, which lands on
 * Route.StudentAchievement. They then drive the value or stopwatch flow and read the saved results
 * and big-screen commands from the server state. The view model tests build StudentTestViewModel
 * directly, and all their broadcasts land in one shared sent list.
 */
package cn.valdenex.app.ui.course.studentTest

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.Environment
import cn.valdenex.app.android.EnvironmentKind
import cn.valdenex.app.android.R
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.ServiceProvider
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.data.teach.QuizType
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.google.gson.Gson
import gc.UserDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.server.State
import xxd.pj.TestMainActivity

/** Recording test results (Route.StudentAchievement), reached from the lesson's 测验 through the quiz chooser. */
class StudentResultsTest : AppTest() {
    /**
     * The running MainActivity. The !! throws if none is up yet.
     */
    private val act: MainActivity get() = MainActivity.act!!
    // The running stopwatch recomposes every frame: frames only as the clock moves.
    override val pauseFrames = true
    /**
     * Route of the current navigation destination, or null before MainActivity has a state.
     */
    private val route: String? get() = MainActivity.state?.navController?.currentDestination?.route

    /**
     * Turns a Boolean check into waitFor's non-null protocol, with false mapped to null so polling
     * goes on.
     */
    private fun until(what: String, cond: () -> Boolean) = waitFor(what) { if (cond()) true else null }

    /**
     * Runs a reader on the server state while holding its lock and returns the value the reader
     * gives.
     */
    private fun <T> state(get: State.() -> T): T = synchronized(server.state()) { server.state().get() }

    /** Teaches lesson 71 to class 31, taps 测验, picks the row in the chooser and hands its result to MainActivity. */
    private fun quiz(row: String) {
        // Cleared first, so the !! read later gets the state of this launch, not one left by an
        // earlier test.
        MainActivity.state = null
        signIn()
        UserDao.token = server.login("1001")
        waitFor("the teacher's info") { UserDao.userInfo }
        MainActivity.state!!.router.navigate(Route.Teach.resolve("31", "71"))
        waitForText("队列队形")
        click("测验")
        // Skips started intents with no component, such as a permission request, and takes the
        // first explicit one. first throws if the sequence ends with none.
        val started = generateSequence { shadowOf(act).nextStartedActivityForResult }.first { it.intent.component != null }
        // Built from the same intent, so the chooser sees the extras MainActivity sent.
        val chooser = Robolectric.buildActivity(TestMainActivity::class.java, started.intent).setup().get()
        val rows = chooser.findViewById<LinearLayout>(R.id.layout1)
        // Polls the chooser's rows until one has a tv3 text equal to the row, then clicks it.
        waitFor("the chooser's $row") {
            (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv3).text == row }
        }.performClick()
        // The chooser is finishing once the click has set its result.
        until("the choice") { chooser.isFinishing }
        // Hands the chooser's result intent back to MainActivity for the request it started, as
        // the platform would.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).resultIntent)
        until("the results screen") { route == Route.StudentAchievement.path }
    }

    /** Clicks the last clickable node showing the text (the one drawn on top: a dialog's, or the pick list's). */
    private fun clickLast(text: String) {
        idle()
        nodes().map { it.second }.last { text in it.text() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The commands sent to the big screen (putMessage bodies). */
    private fun commands(): List<Map<*, *>> = state { messages.map { Gson().fromJson(it["message"].toString(), Map::class.java) } }

    /**
     * Flattens a view tree depth-first, each parent before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Turns a wheel as a hand would: the picker reports the new position to its listener. */
    private fun turn(wheel: NumberPicker, label: String) {
        // Calls the private setValueInternal by reflection, using the label's position in
        // displayedValues. The true argument is what makes the change reach the listener.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel, wheel.displayedValues.indexOf(label), true)
        idle()
    }

    @Test
    fun aNewValueTestTakesAValuePerStudentSavesAndShowsOnTheBigScreen() {
        quiz("一分钟跳绳")
        waitForText("未测试")
        val p = state { testProjects.last() }
        // The project made when the item was picked carries item 92, class 31, lesson 71 and
        // teacher 1001.
        assertEquals(listOf("92", "31", "71", "1001"), listOf(p.itemId, p.clazzId, p.courseId, p.teacherId))
        // 李明's second value replaces his first in the list.
        for ((name, value) in listOf("李明" to "130", "张华" to "142", "李明" to "131")) {
            // Three entries for two students: 李明's 131 replaces his 130, which is why two results
            // get saved.
            click(name)
            click("请录入")
            click("编辑成绩")
            input(0, value)
            click("保存")
            waitForText("${value}次")
        }
        click("添加成绩")
        // p was captured above, and its results list is re-read under the lock on each poll.
        until("the results saved") { state { p.results.size } == 2 }
        // Each result keeps its display text with the quiz's unit 次 and the bare number as the
        // value.
        assertEquals(listOf("李明|131次|131", "张华|142次|142"), state { p.results.map { "${it.stuName}|${it.text}|${it.value}" } })
        // The sync switch (the back button is a toggle too, first).
        nodes().map { it.second }.last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The AllRank command names the item, class 31, the new project's id and teaching id 71.
        until("AllRank") { commands().contains(mapOf("type" to "AllRank", "titles" to "一分钟跳绳", "clazzId" to "31", "testProjectId" to p.id, "teachingId" to "71")) }
    }

    @Test
    fun anEarlierTestIsContinuedWithItsResultsListedBeforeTheUntested() {
        // Moves the single seeded project onto lesson 71, so picking the item finds an earlier
        // test to continue.
        state { testProjects.single().courseId = "71" }
        quiz("一分钟跳绳")
        click("继续测试")
        // 135 is one of the earlier results, so seeing it means the old results have loaded.
        waitForText("135")
        // The tested, best first (a count), then the header and the untested in class order.
        val names = listOf("张华", "李明", "刘洋", "未测试", "陈静", "赵磊", "孙丽")
        // Maps each on-screen text to the first expected name it contains and drops texts with
        // none. This checks the order in which the names appear.
        assertEquals(names, texts().map { t -> names.firstOrNull { it in t } }.filterNotNull())
        // Continuing adds no new project.
        assertEquals(1, state { testProjects.size })
    }

    @Test
    fun aTimeTestGivesStopwatchLapsToStudentsAndKeepsTheWheelsTime() {
        quiz("50米跑")
        waitForText("未测试")
        waitForText("00 : 00 : 00")
        click("开始")
        // That is 312 idle passes (5000 / 16). The check of 陈静 below expects this first lap to
        // fall between 5000 and 5100 ms.
        repeat(5000 / 16) { idle() }
        click("计次")
        // Another 125 passes (2000 / 16) before the second lap, which no student gets.
        repeat(2000 / 16) { idle() }
        click("计次")
        click("暂停")
        // Tapping the first lap opens the pick list. clickLast picks 陈静 there, not in the list
        // underneath.
        click("00 : 00 : 05")
        clickLast("陈静")
        click("确定")
        waitForText("00:05.")
        // A student tapped in the list gets the time set on the minute and second wheels.
        click("李明")
        click("编辑成绩")
        // Dialogs live in their own windows, so every root known to WindowManagerGlobal is
        // searched for wheels.
        val wheels = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.flatMap { views(g.getRootView(it)) } }.filterIsInstance<WheelView>()
        // Minute wheel 01 and second wheel 05 give 01:05.00, which the check below expects as
        // 65000 ms.
        turn(wheels[0], "01")
        turn(wheels[1], "05")
        clickLast("保存")
        waitForText("01:05.00")
        // The second lap has no student: saving asks first.
        click("保存")
        click("确定")
        val p = state { testProjects.last() }
        until("the results saved") { state { p.results.size } == 2 }
        val r = state { p.results.associateBy { it.stuName } }
        // Reads the saved time allowing for frame steps: 陈静 holds the first lap, around 5 s.
        assertTrue(r["陈静"]!!.value in 5000L..5100L && r["陈静"]!!.text.startsWith("00:05."))
        assertEquals("01:05.00" to 65000L, r["李明"]!!.text to r["李明"]!!.value)
        // Done once the prompt about the lap with no student, 未关联成员, is gone.
        until("the question closed") { find("未关联成员") == null }
    }

    // ---- the view model's rules against the server ----

    private val sent = mutableListOf<Map<*, *>>()

    /**
     * Logs in again on each call and replaces the CommandMonitor listener. Every view model made
     * here therefore appends to the same sent list.
     */
    private fun vm(testId: String, quiz: Quiz = Quiz("92", "一分钟跳绳", "次", QuizType.VALUE)): StudentTestViewModel {
        com.z.pusher.util.CommandMonitor.setListener(object : com.z.pusher.util.CommandMonitor.CommandListener {
            override fun onBroadcastMsg(data: String) { sent += Gson().fromJson(data, Map::class.java) }
        })
        val p = ServiceProvider(SettingPreferences.newBuilder().setToken(server.login("1001"))
            .setEnvironment(Environment.newBuilder().setKind(EnvironmentKind.PRODUCTION).setBaseUrl(server.baseUrl())).build())
        val router = object : Router {
            override fun navigate(route: Route) = Unit
            override fun navigate(path: String) = Unit
            override fun pop() = Unit
        }
        // The teacher is 1001, the class 31 and the lesson 71. testId picks the earlier project to
        // offer, or one the server does not have.
        return StudentTestViewModel(router, UserInfo(0, "王老师", "", "", "", "1001"), "31", "71", testId, quiz, p.teachRepository, p.gradeRepository)
    }

    /**
     * Forty passes of the main looper, enough for viewModelScope work that has no UI to wait on.
     */
    private fun settle() = repeat(40) { idle() }

    @Test
    fun anEarlierTestAsksFirstThenContinuesOrStartsAnEmptyOne() {
        val vm = vm("95")
        runBlocking { vm.fetchData() }
        // With earlier project 95 known, fetchData sets no project yet and raises the question by
        // setting isShowScreen.
        assertEquals("" to true, vm.uiState.value.testProjectId to vm.uiState.value.isShowScreen)
        assertEquals(1, state { testProjects.size })
        // false continues project 95. Its three tested students load, and three of the class's six
        // stay untested.
        vm.getTestProjectId(false)
        waitFor("the earlier results") { vm.uiState.value.testedStudents.takeIf { it.isNotEmpty() } }
        assertEquals("95" to 3, vm.uiState.value.testProjectId to vm.uiState.value.unTestedStudents.size)
        assertTrue("1班" in waitFor("the class") { vm.uiState.value.grade?.name })
        val fresh = vm("95")
        // true makes a new project for item 92 and lesson 71. All six students start untested,
        // with no results.
        fresh.getTestProjectId(true)
        waitFor("the new project") { fresh.uiState.value.unTestedStudents.takeIf { it.size == 6 } }
        val p = state { testProjects.last() }
        assertEquals(listOf(p.id, "92", "71"), listOf(fresh.uiState.value.testProjectId, p.itemId, p.courseId))
        assertTrue(p.results.isEmpty() && fresh.uiState.value.testedStudents.isEmpty())
    }

    @Test
    fun aServerRefusalCreatesNothingAndShowsNoList() {
        // An item the server does not know: batchSaveTestResult fails, no project and no students.
        val vm = vm("0", Quiz("999", "?", "", QuizType.VALUE))
        runBlocking { vm.fetchData() }
        // The project count stays at the one seeded project.
        assertEquals(1, state { testProjects.size })
        assertFalse(vm.uiState.value.isShowScreen)
        assertTrue(vm.uiState.value.unTestedStudents.isEmpty())
        // Continuing a project that is gone: getTestResultById fails, the lists stay empty.
        val gone = vm("404")
        gone.getTestProjectId(false)
        settle()
        assertTrue(gone.uiState.value.testedStudents.isEmpty() && gone.uiState.value.unTestedStudents.isEmpty())
    }

    @Test
    fun savingNeedsAResultAndReRecordingReplacesIt() {
        val vm = vm("95")
        vm.getTestProjectId(false)
        waitFor("the results") { vm.uiState.value.unTestedStudents.takeIf { it.isNotEmpty() } }
        // The tested ones from the server all have a text; a list with none entered is refused.
        val none = vm("0")
        runBlocking { none.fetchData() }
        // The fresh project has no entered result, so the save sends nothing to the server.
        none.addStudentsResult()
        settle()
        assertTrue(state { testProjects.last().results.isEmpty() })
        // Sync on: a save sends AllRank again; off sends an empty type.
        vm.changeSync()
        val chen = vm.uiState.value.unTestedStudents.first { it.stuName == "陈静" }
        chen.testResult = 101; chen.testResultsNum = 101; chen.testResultStr = "101次"
        // 陈静 moves from untested to tested, giving 4 and 2. 李明 stays tested with a new value.
        vm.changeStudentResult(chen)
        val li = vm.uiState.value.testedStudents.first { it.stuName == "李明" }
        li.testResult = 125; li.testResultsNum = 125; li.testResultStr = "125次"
        vm.changeStudentResult(li)
        assertEquals(listOf(4, 2), listOf(vm.uiState.value.testedStudents.size, vm.uiState.value.unTestedStudents.size))
        vm.addStudentsResult()
        waitFor("the second AllRank") { sent.takeIf { it.size == 2 } }
        assertEquals(sent[0], sent[1])
        // 李明's 125次 replaces his earlier result in place, the unchanged 135 and 98 follow, and
        // 陈静's 101次 comes last.
        assertEquals(listOf("125次", "135", "98", "101次"), state { testProjects.first().results.map { it.text } })
        vm.changeSync()
        // Sync turned off sends a command whose type is empty.
        assertEquals(mapOf("type" to ""), sent[2])
    }
}

/*
 * Checks TeachViewModel's rules directly, with a Router that only counts pop calls and
 * repositories aimed at the test server. A CommandMonitor listener, registered before each test,
 * collects every broadcast in order. The tests cover four rules. fetchData loads each slice of the
 * session but starts it only once. close sends Close yet leaves only after the server ends the
 * course. The test ranking needs a saved project. The evaluation and quiz panels start activities
 * only when asked. The state checks read vm.state after the calls have run, using runBlocking for
 * fetchData or polling the looper otherwise.
 */
package cn.valdenex.app.ui.course.teach

import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.Environment
import cn.valdenex.app.android.EnvironmentKind
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.ServiceProvider
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.server.State
import xxd.pj.PJMainActivity
import xxd.pj.TestMainActivity

/** The rules the teaching session rests on: its view model against the replacement server. */
class TeachRulesTest : AppTest() {
    private val sent = mutableListOf<Map<*, *>>()
    /**
     * Counts calls to the router's pop, which is how the tests see the screen being left.
     */
    private var pops = 0

    /**
     * Runs before each test, so no broadcast escapes the sent list.
     */
    @Before
    fun listen() = CommandMonitor.setListener(object : CommandMonitor.CommandListener {
        override fun onBroadcastMsg(data: String) { sent += Gson().fromJson(data, Map::class.java) }
    })

    /**
     * Logs in as 1001 each time. The defaults are class 31 and lesson 71.
     */
    private fun vm(classId: String = "31", courseId: String = "71"): TeachViewModel {
        val p = ServiceProvider(SettingPreferences.newBuilder().setToken(server.login("1001"))
            .setEnvironment(Environment.newBuilder().setKind(EnvironmentKind.PRODUCTION).setBaseUrl(server.baseUrl())).build())
        val router = object : Router {
            override fun navigate(route: Route) = Unit
            override fun navigate(path: String) = Unit
            override fun pop() { pops++ }
        }
        return TeachViewModel(router, null, classId, courseId, p.teachRepository, p.gradeRepository, p.courseRepository)
    }

    /** Runs the main looper (viewModelScope) for a while. */
    private fun settle() = repeat(40) { idle() }

    @Test
    fun fetchDataLoadsEverySliceOfTheSession() {
        val vm = vm()
        runBlocking { vm.fetchData() }
        val s = vm.state.value
        // The teaching id is the id of the one course the fetch created on the server.
        assertEquals(synchronized(server.state()) { server.state().courses.single().id }, s.teachingId)
        assertEquals(listOf("队形图", "热身音乐"), s.materialList.map { it.fileName })
        // Materials are numbered by position from 0, and the first one starts selected.
        assertEquals(listOf(0, 1), s.materialList.map { it.index })
        assertEquals("队形图", s.selected?.fileName)
        assertEquals("队列队形", s.courseDetail?.name)
        assertEquals(listOf(3, 2, 3, 6, 2, 3), listOf(s.commendationItems, s.toBeImprovedItems, s.attendanceItems, s.students, s.groups, s.quizGrades).map { it.size })
        // Quiz items are grouped by key, here one group "21" holding two items.
        assertEquals(mapOf("21" to 2), s.quizItems.mapValues { it.value.size })
        assertEquals(listOf(mapOf("type" to "Teaching", "className" to "队列队形", "clazzIds" to "71")), sent)
        // A second fetch keeps the session: no new course/sync, no second Teaching command.
        runBlocking { vm.fetchData() }
        assertEquals(1, synchronized(server.state()) { server.state().courses.size })
        // Still one course and one Teaching command after the second fetch.
        assertEquals(1, sent.size)
    }

    @Test
    fun aFailedSyncStartsNoSessionAndAnUnknownLessonLoadsNothing() {
        // An unknown class makes the sync fail. No teaching id and no Teaching command follow, but
        // the lesson's two materials still load.
        val vm = vm(classId = "999")
        runBlocking { vm.fetchData() }
        assertEquals("", vm.state.value.teachingId)
        assertTrue(sent.isEmpty())
        assertEquals(2, vm.state.value.materialList.size)
        // An unknown lesson loads no materials, no selection and no course detail.
        val none = vm(courseId = "999")
        runBlocking { none.fetchData() }
        assertEquals("", none.state.value.teachingId)
        assertTrue(none.state.value.materialList.isEmpty())
        assertNull(none.state.value.selected)
        assertNull(none.state.value.courseDetail)
    }

    @Test
    fun closingSendsCloseAndLeavesOnlyWhenTheServerEndsTheCourse() {
        val vm = vm()
        vm.close() // no session yet: sync/end fails, the screen stays
        settle()
        // Close is broadcast even though ending failed, and pop is not called.
        assertEquals(listOf(mapOf("type" to "Close")), sent)
        assertEquals(0, pops)
        runBlocking { vm.fetchData() }
        vm.close()
        // With a session, close ends the server's course and then calls pop once.
        waitFor("pop") { pops.takeIf { it == 1 } }
        assertNotNull(synchronized(server.state()) { server.state().courses.single().ended })
    }

    @Test
    fun testRankingNeedsARecordAndShowsTheLastOne() {
        val vm = vm()
        // With no saved test project, showing the test ranking sends nothing and leaves the switch
        // off.
        vm.showPCRankingView(RankingDialog.TEST)
        settle()
        assertFalse(vm.state.value.isSwitchRanking)
        assertTrue(sent.isEmpty())
        synchronized(server.state()) {
            // Two projects for class 31 and lesson 71. The ranking uses 97, the later one, titled
            // after its item 92.
            for ((id, item) in listOf("96" to "91", "97" to "92")) server.state().testProjects.add(State.TestProject().apply {
                this.id = id; itemId = item; clazzId = "31"; courseId = "71"; teacherId = "1001"; created = State.now()
            })
        }
        vm.showPCRankingView(RankingDialog.TEST)
        waitFor("AllRank") { sent.firstOrNull() }
        assertEquals(mapOf("type" to "AllRank", "titles" to "一分钟跳绳", "clazzId" to "31", "testProjectId" to "97", "teachingId" to "71"), sent[0])
        assertTrue(vm.state.value.isSwitchRanking)
        vm.switchRanking(false)
        // Switching off sends a command with an empty type.
        assertEquals(mapOf("type" to ""), sent[1])
        assertFalse(vm.state.value.isSwitchRanking)
    }

    @Test
    fun dismissingTheEvaluationOrQuizStartsNothing() {
        // A running MainActivity is needed for the view model to start activities from.
        launch(server.login("1001"))
        waitFor("MainActivity") { MainActivity.act }
        val vm = vm()
        val act = shadowOf(MainActivity.act!!)
        // Drains everything already started, so only the panels' launches remain.
        while (act.nextStartedActivity != null) Unit // MainActivity's permission request
        vm.showEvaluationPanel(false)
        vm.showQuizDialog(false)
        // false, for either panel, starts no activity.
        assertNull(act.nextStartedActivity)
        vm.showEvaluationPanel(true)
        assertEquals(PJMainActivity::class.java.name, act.nextStartedActivity.component?.className)
        vm.showQuizDialog(true)
        assertEquals(TestMainActivity::class.java.name, act.nextStartedActivity.component?.className)
    }

    @Test
    fun autoPlayIsStoredAndReadBack() {
        // Each vm() call is a new view model, so the later checks see the stored value, not
        // in-memory state.
        assertFalse(vm().state.value.isAutoPlay)
        vm().changeIsAutoPlay(true)
        assertTrue(vm().state.value.isAutoPlay)
        vm().changeIsAutoPlay(false)
        assertFalse(vm().state.value.isAutoPlay)
    }
}

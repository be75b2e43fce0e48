/*
 * Checks the formation-queue screen in two ways: through the UI, and through its view model
 * against the test server. The UI test opens the queue tool from a lesson and picks 两列纵队. It then
 * reads the Aggregate commands back from the server's recorded putMessage bodies. The view model
 * test builds TestQueueViewModel by hand with a no-op Router and a ServiceProvider aimed at
 * server.baseUrl(). It collects broadcasts through a CommandMonitor listener and checks that only
 * chosen, started queues send an Aggregate command.
 */
package cn.valdenex.app.ui.course.queue

import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.Environment
import cn.valdenex.app.android.EnvironmentKind
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.ServiceProvider
import cn.valdenex.app.data.course.QueueInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The formation queue (Route.TestQueue), reached from the lesson's tools. */
class QueueTest : AppTest() {

    /**
     * Runs after each test and clears the default uncaught-exception handler, so the next test
     * starts with none.
     */
    @After
    fun unchainCrashHandler() = Thread.setDefaultUncaughtExceptionHandler(null)

    /**
     * Holds the state object's lock while reading, as every server-state read here does. Each
     * recorded "message" is parsed as JSON and only type Aggregate is kept, and the AggregateType
     * values come back in send order.
     */
    private fun aggregates(): List<Any?> = synchronized(server.state()) {
        server.state().messages.map { Gson().fromJson(it["message"].toString(), Map::class.java) }.filter { it["type"] == "Aggregate" }.map { it["AggregateType"] }
    }

    @Test
    fun theChosenFormationGoesToTheBigScreen() {
        openLesson()
        click("工具")
        click("集合队列")
        waitForText("四列横队")
        waitForText("请选择")
        // 下一步 waits for a choice.
        click("下一步")
        click("两列纵队")
        // The picked name is then on screen twice. takeIf gives null until exactly two nodes carry
        // it, so waitFor keeps polling.
        waitFor("the choice shown") { nodes().count { "两列纵队" in it.second.text() }.takeIf { it == 2 } }
        click("下一步")
        // Passes once at least one Aggregate has arrived. The exact list checked next also proves
        // that the earlier 下一步, pressed with no choice, sent nothing.
        waitFor("Aggregate") { aggregates().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("两列纵队"), aggregates())
    }

    @Test
    fun aRefusedListLeavesNothingToChooseAndAPendingCommandHoldsTheNext() {
        MainActivity.state = null // no screen of an earlier test for the ended session to send to login
        val sent = mutableListOf<Map<*, *>>()
        // Every broadcast the view models send is parsed and appended to sent, in order.
        CommandMonitor.setListener(object : CommandMonitor.CommandListener {
            override fun onBroadcastMsg(data: String) { sent += Gson().fromJson(data, Map::class.java) }
        })
        val router = object : Router {
            override fun navigate(route: Route) = Unit
            override fun navigate(path: String) = Unit
            override fun pop() = Unit
        }
        // Each call logs in with the given token against the test server. Only the token differs
        // between the two view models.
        fun vm(token: String) = TestQueueViewModel(router, null, ServiceProvider(SettingPreferences.newBuilder().setToken(token)
            .setEnvironment(Environment.newBuilder().setKind(EnvironmentKind.PRODUCTION).setBaseUrl(server.baseUrl())).build()).teachRepository)
        // The server refuses an unknown token, so the list stays empty and no queue can be chosen.
        val refused = vm("no-such-token")
        runBlocking { refused.fetchData() }
        assertTrue(refused.uiState.value.queueList.isEmpty())
        // Without a choice start sends nothing and is not held.
        refused.start()
        // isLoading stays false, which shows this start held nothing back.
        assertFalse(refused.uiState.value.isLoading)
        val vm = vm(server.login("1001"))
        runBlocking { vm.fetchData() }
        assertEquals(listOf(QueueInfo("四列横队", "97"), QueueInfo("两列纵队", "98")), vm.uiState.value.queueList)
        vm.selectQueue(vm.uiState.value.queueList[0])
        // Three start calls end in two broadcasts: the first choice, then the second. The repeated
        // start of 四列横队 adds none of its own.
        vm.start()
        vm.start()
        vm.selectQueue(vm.uiState.value.queueList[1])
        vm.start()
        assertEquals(listOf("四列横队", "两列纵队").map { mapOf("type" to "Aggregate", "AggregateType" to it) }, sent)
    }
}

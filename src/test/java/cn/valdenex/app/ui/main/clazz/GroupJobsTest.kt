/*
 * Drives the class detail's group screens and its test history through Compose semantics nodes,
 * and checks each result against the stub server's State. The tests add, edit and delete groups,
 * filter and open tests, and edit value and time results. Some tests first change the server state
 * under its lock with state, either to add a time test or to remove a group, and then expect the
 * app to follow. press and tick invoke a node's OnClick action directly and then idle. wheels
 * reaches the timer dialog's WheelViews through the window roots, because those are Android views
 * and not Compose nodes.
 */
package cn.valdenex.app.ui.main.clazz

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import com.github.gzuliyujiang.wheelview.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stub.server.State

/** Groups and the class's test history, from MainActivity (teacher 1001, class 三年级1班) through the class detail. */
class GroupJobsTest : AppTest() {
    /**
     * Runs the block while holding the State object's monitor, so reads and edits made by the test
     * do not interleave with other code that locks the same object.
     */
    private fun <T> state(f: State.() -> T): T = synchronized(server.state()) { server.state().f() }

    private fun detail() {
        openClassList()
        click("共6人")
        waitForText("李明")
    }

    /** The detail's group list (tab 小组). */
    private fun groups() {
        detail()
        press("小组")
        waitForText("红队|李明，张华")
    }

    /** Clicks the first clickable node whose text is exactly the given one (the screen's button comes before its bar's back button). */
    private fun press(text: String) {
        // waitFor keeps retrying the block until it returns a non-null node. Only an exact text
        // match that also carries an OnClick action qualifies, so plain labels containing the text
        // are skipped.
        waitFor("clickable \"$text\"") {
            nodes().map { it.second }.firstOrNull { it.text() == text && it.config.getOrNull(SemanticsActions.OnClick) != null }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Toggles the check button above a student's name in the selection grid. */
    private fun tick(name: String) {
        waitFor("check of $name") {
            // zipWithNext pairs each node with the one after it, so the checkbox is the node just
            // before its label in tree order. A label at index 0 has no box and never matches.
            nodes().map { it.second }.zipWithNext().firstOrNull { (box, label) ->
                label.text() == name && box.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox
            }?.first
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun name(hint: String, value: String) {
        click(hint)
        input(0, value)
        click("确定")
    }

    /** Back on the class detail: its group list once the text shows. */
    private fun backToGroups(text: String) {
        waitForText("学生列表")
        press("小组")
        waitForText(text)
    }

    /** Adds a time test (50米跑) of the class with 李明's result 9.5 s. */
    private fun addTimeTest() = state {
        // The record is put straight into server state before the detail loads, so the app first
        // sees it through its normal fetch. The value 9500 matches "00:09.50" read as
        // milliseconds, the same scale as 65000 for "01:05.00" below.
        testProjects.add(State.TestProject().apply {
            id = "96"; itemId = "91"; clazzId = "31"; courseId = ""; teacherId = "1001"; created = "2026-11-09 10:00:00"
            results.add(State.Result().apply { id = "9601"; stuId = "4001"; stuName = "李明"; text = "00:09.50"; value = 9500 })
        })
    }

    @Test
    fun addGroup() {
        groups()
        click("创建小组")
        name("请输入小组名称", "绿队")
        click("请选择小组成员")
        tick("陈静"); tick("赵磊")
        press("创建")
        backToGroups("绿队|陈静，赵磊")
        // The members are expected in tick order, 陈静 then 赵磊, which are ids 4004 and 4005.
        assertEquals(listOf("4004", "4005"), state { groups.first { it.name == "绿队" }.let { assertEquals("31", it.clazzId); it.studentIds } })
    }

    @Test
    fun editGroupNameAndMembers() {
        groups()
        click("红队")
        waitForText("张华")
        click("已选择成员")
        waitForText("未分组")
        // tick toggles, so 张华 is removed and 孙丽 is added. This leaves 李明 and 孙丽, ids 4001 and
        // 4006.
        tick("张华"); tick("孙丽")
        name("红队", "火箭队")
        press("编辑小组")
        backToGroups("火箭队|李明，孙丽")
        assertEquals("火箭队" to listOf("4001", "4006"), state { group("51").let { it.name to it.studentIds } })
    }

    @Test
    fun deleteGroupFromEditBar() {
        groups()
        click("蓝队")
        waitForText("刘洋")
        press("删除")
        backToGroups("红队")
        // The block returns true or null because waitFor only stops on a non-null result.
        waitFor("蓝队 gone") { if (find("蓝队") == null) true else null }
        assertNull(state { group("52") })
    }

    @Test
    fun testHistoryFilteredBySearch() {
        // The time test is added before the detail opens, so the history holds both 一分钟跳绳 and
        // 50米跑.
        addTimeTest()
        detail()
        click("抽签")
        waitForText("一分钟跳绳"); waitForText("50米跑")
        input(0, "跳绳")
        press("搜索")
        waitFor("filtered") { if (find("50米跑") == null) true else null }
        assertNotNull(find("2026-11-02|一分钟跳绳"))
        // clearing the field restores the whole list
        input(0, "")
        waitForText("50米跑")
    }

    @Test
    fun testDetailsListEachStudentsResult() {
        detail()
        click("抽签")
        click("一分钟跳绳")
        waitForText("1|张华|135"); waitForText("2|李明|120"); waitForText("3|刘洋|98")
    }

    @Test
    fun editValueResult_valueDialogSavesAndDetailsReload() {
        detail()
        click("抽签")
        click("一分钟跳绳")
        click("张华")
        click("编辑成绩")
        input(0, "140")
        press("保存")
        waitForText("1|张华|140次")
        // The dialog takes only the number 140. The saved text gains the unit 次, while the numeric
        // value stays 140.
        assertEquals("140次" to 140L, state { testProject("95").results.first { it.stuId == "4002" }.let { it.text to it.value } })
    }

    @Test
    fun editTimeResult_timerDialogSavesAndDetailsReload() {
        addTimeTest()
        detail()
        click("抽签")
        click("50米跑")
        click("李明")
        click("编辑成绩")
        // the wheels list 59..00: position 58 is 1 minute, 54 is 5 seconds
        val (minutes, seconds) = waitFor("wheels") { wheels().takeIf { it.size == 2 } }
        // The arguments are old then new position, so 59 to 58 on minutes and 59 to 54 on seconds
        // give 1 min 5 s. That is 65000 ms, shown as 01:05.00.
        shadowOf(minutes).onValueChangeListener.onValueChange(minutes, 59, 58)
        shadowOf(seconds).onValueChangeListener.onValueChange(seconds, 59, 54)
        press("保存")
        waitForText("李明|01:05.00")
        assertEquals("01:05.00" to 65000L, state { testProject("96").results[0].let { it.text to it.value } })
    }

    private fun wheels(): List<WheelView> {
        // Walks each window root depth first, because the timer dialog lives in its own window
        // outside the activity's view tree. The destructuring at 385 takes minutes and seconds in
        // this tree order.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        val g = WindowManagerGlobal.getInstance()
        return g.viewRootNames.mapNotNull { g.getRootView(it) }.flatMap { all(it) }.filterIsInstance<WheelView>()
    }

    /** Lets the network threads answer (a screen that should stay has had the time to leave). */
    private fun settle() = repeat(60) { idle() }

    @Test
    fun groupAddChecksNameAndMembersBeforeSending() {
        groups()
        click("创建小组")
        click("请选择小组成员")
        tick("陈静")
        press("创建") // no name
        // The second tick un-checks 陈静, so the form now has a name but no members.
        tick("陈静")
        name("请输入小组名称", "绿队")
        press("创建") // no members: the server would take it
        settle()
        assertNotNull(find("请选择小组成员"))
        // Only the two seeded groups, 51 and 52, remain, so the form sent nothing.
        assertEquals(2, state { groups.size })
    }

    @Test
    fun groupGoneOnServer_deleteAndUpdateStayOnTheEditScreen() {
        groups()
        click("蓝队")
        waitForText("刘洋")
        // The group is deleted on the server after its edit screen has loaded. Both the delete and
        // the update then meet a missing group, and the screen must stay open.
        state { groups.remove(group("52")) }
        press("删除")
        settle()
        assertNotNull(find("删除"))
        press("编辑小组")
        settle()
        assertNotNull(find("删除"))
        assertEquals(listOf("51"), state { groups.map { it.id } })
    }
}

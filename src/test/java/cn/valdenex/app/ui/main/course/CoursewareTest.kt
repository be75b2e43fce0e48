/*
 * Drives the courseware tab from sign-in through Compose semantics nodes and checks the stub
 * server's State and the navigation route. The tests cover browsing folders, rename, delete, batch
 * select, move, search with history, download, the PC status strip and local and server refusals.
 * clickIcon finds icons, menus and checkboxes by their place next to a text node, since they carry
 * no text of their own. st reads or changes server state under its lock. at waits until the outer
 * route leaves Main and then reads an argument from it.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavBackStackEntry
import cn.valdenex.app.AppTest
import cn.valdenex.app.MainActivity
import cn.valdenex.app.ui.Route
import cn.valdenex.app.util.TeachUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stub.server.State

class CoursewareTest : AppTest() {
    override val pauseFrames = true
    /**
     * Sign-in lands on the courseware root, so seeing 队列队形 there means the list has loaded.
     */
    private fun start() { signIn(); waitForText("队列队形") }

    /** Clicks the n-th text-less clickable node (icon, checkbox) after (dir 1) or before (dir -1) the node showing text. */
    private fun clickIcon(text: String, dir: Int = 1, n: Int = 1, exact: Boolean = false) {
        // The index starts at the first matching node and moves dir steps at a time, counting only
        // clickable nodes without text until n of them have been passed. For example, at 473
        // clickIcon(breadcrumb, -1) hits the first such node before 当前位置：田径. With dir 0 and n 0
        // the loop never runs and the matched node itself is clicked. If no qualifying node exists
        // in that direction, ns[i] throws.
        val match = { t: String -> if (exact) t == text else text in t }
        val ns = waitFor(text) { nodes().map { it.second }.takeIf { l -> l.any { match(it.text()) } } }
        var i = ns.indexOfFirst { match(it.text()) }
        var left = n
        while (left > 0) { i += dir; if (ns[i].config.getOrNull(SemanticsActions.OnClick) != null && ns[i].text().isEmpty()) left-- }
        ns[i].config[SemanticsActions.OnClick].action!!.invoke(); idle()
    }
    private fun gone(text: String) = waitFor("no \"$text\"") { if (find(text) == null) true else null }
    /**
     * Fetches the State once and locks on that same object while the block runs.
     */
    private fun <T> st(f: State.() -> T): T = server.state().let { synchronized(it) { it.f() } }

    @Test
    fun listsFoldersAndFilesWithSizeAndDate() {
        start()
        waitForText("田径"); waitForText("球类"); waitForText("2026-10-10"); waitForText("1.5")
    }

    @Test
    fun opensAFolderAndGoesBackUp() {
        start()
        click("田径"); waitForText("当前位置：田径"); waitForText("50米快速跑")
        clickIcon("当前位置：田径", -1); waitForText("当前位置：我的课件"); waitForText("队列队形")
    }

    @Test
    fun opensACoursewareFile() {
        start()
        click("队列队形"); waitForText("下载课件")
        assertEquals(Route.Course.path to "71", at { Route.Course.findId(it) })
    }

    @Test
    fun renamesAFileFromTheMenu() {
        start()
        // The first text-less clickable after a row's name opens that row's menu. At 501, in
        // select mode, the same call ticks the row's checkbox instead.
        clickIcon("队列队形"); click("重命名"); input(0, "队列练习"); click("确定")
        waitForText("队列练习"); waitForText("重命名成功")
        assertEquals("队列练习", st { lesson("71").name })
    }

    @Test
    fun deletesAFolderAfterConfirm() {
        start()
        clickIcon("田径"); click("删除"); waitForText("确定要删除“田径”吗"); click("确定")
        gone("田径"); assertNull(st { folder("61") })
    }

    @Test
    fun batchDeletesTheChecked() {
        start()
        click("选择"); clickIcon("队列队形"); clickIcon("球类"); click("删除")
        gone("队列队形"); gone("球类")
        assertNull(st { lesson("71") }); assertNull(st { folder("62") })
    }

    @Test
    fun movesIntoAFolder() {
        start()
        click("选择"); clickIcon("队列队形"); click("移动"); click("田径"); click("移动至此")
        waitForText("移动成功"); assertEquals("61", st { lesson("71").folderId })
    }

    @Test
    fun createsAFolderInMoveModeCutToSix() {
        start()
        click("选择"); clickIcon("队列队形"); click("移动"); click("新建文件夹"); input(0, "新的文件夹名字很长"); click("确定")
        waitForText("创建成功"); waitForText("新的文件夹名")
        // The nine-character input is cut to its first six characters, 新的文件夹名, and exactly one
        // folder gets that name.
        assertEquals(1, st { folders.count { it.name == "新的文件夹名" } })
    }

    @Test
    fun movesFromTheMenuToTheRoot() {
        start()
        click("田径"); clickIcon("50米快速跑"); click("移动"); clickIcon("当前位置：田径", -1); click("移动至此")
        // The wait ends once lesson 72's folderId becomes "0", the value this test treats as the
        // root.
        waitFor("lesson 72 moved to the root") { st { lesson("72").folderId.takeIf { it == "0" } } }; waitForText("50米快速跑")
    }

    /** The teacher's PC has the courseware 71 open. */
    private fun pcOpens(ids: String) = st { pcStatus.getValue("1001").apply { loginStatus = "2"; openCoursewareName = "队列队形"; clazzIds = ids } }

    @Test
    fun stripShowsTheCoursewareTaughtAndTeachesItInTheLastClass() {
        openLesson("31", "71")   // the tablet teaches 71 to class 31 (course/sync), then goes back to the list
        waitFor("course/sync") { st { courses.firstOrNull() } }; gone("当前位置：我的课件")
        // The back press must run on the UI thread, so it is posted through runOnUiThread. The
        // last selected class, 31, then makes 移动授课 open the teach route as 31/71.
        MainActivity.act!!.runOnUiThread { MainActivity.act!!.onBackPressedDispatcher.onBackPressed() }
        TeachUtils.setLastClassSelectId("31")
        waitForText("“队列队形” 已打开"); click("移动授课")
        assertEquals(Route.Teach.path to "31/71", at { Route.Teach.findClassId(it) + "/" + Route.Teach.findCourseId(it) })
    }

    @Test
    fun pcStatusListsTheOpenCoursewareAndTeachesIt() {
        pcOpens("71"); start()
        click("“队列队形” 已打开"); waitForText("已打开 1份课件，请点击授课"); waitForText("队列队形")
        click("返回"); waitForText("当前位置：我的课件")
        click("“队列队形” 已打开"); gone("当前位置：我的课件"); click("移动授课"); waitForText("下载课件")
        assertEquals(Route.Course.path to "71", at { Route.Course.findId(it) })
    }

    @Test
    fun searchesKeepsHistoryOpensAndDeletesResults() {
        start()
        // Here dir 0 with n 0 clicks the exact 搜索 node itself rather than a neighbour.
        click("请输入名称进行搜索"); gone("当前位置"); input(0, "队列"); clickIcon("搜索", 0, 0, true)
        waitForText("队列队形|"); assertNull(find("50米快速跑"))
        clickIcon("队列", exact = true); waitForText("搜索历史"); click("队列"); waitForText("队列队形|")
        clickIcon("队列队形"); click("删除"); click("确定")
        gone("队列队形|"); assertNull(st { lesson("71") })
        clickIcon("队列", exact = true); clickIcon("搜索历史"); click("清空"); gone("队列")
        // Clearing the history stores an empty string under searchHistoryLabel, not null, since
        // null is the default passed here.
        assertEquals("", context.getSharedPreferences("preference", 0).getString("searchHistoryLabel", null))
        click("返回"); waitForText("当前位置：我的课件")
    }

    @Test
    fun downloadsAFileFromTheMenu() {
        start()
        clickIcon("队列队形"); click("下载"); waitForText("打包课件中")
        assertEquals("71", st { downloads.single().coursewareInformationI })
    }

    @Test
    fun coursewareRulesAndServerErrors() {
        start()
        click("选择"); click("移动"); waitForText("请选择要转移的文件"); click("退出")
        clickIcon("田径"); waitForText("重命名"); assertNull(find("下载")); click("重命名")
        // An empty name is refused locally, so folder 61 keeps its name.
        input(0, ""); click("确定"); waitForText("文件夹名称不能为空"); assertEquals("田径", st { folder("61").name })
        // Lesson 71 is removed only on the server, so its row stays on screen and the delete comes
        // back as the server's 课件不存在.
        st { lessons.remove(lesson("71")) }
        clickIcon("队列队形"); click("删除"); click("确定"); waitForText("课件不存在")
        click("请输入名称进行搜索"); gone("当前位置"); clickIcon("搜索", 0, 0, true); waitForText("搜索历史")
        // An empty search adds no history entry, so the stored label stays empty.
        assertEquals("", context.getSharedPreferences("preference", 0).getString("searchHistoryLabel", ""))
    }

    @Test
    fun pcStatusSkipsACoursewareItCannotLoad() {
        pcOpens("99"); start()
        // Status "99" names no courseware the app can load, so the strip's click goes to the usage
        // help instead.
        click("“队列队形” 已打开"); waitForText("如何使用")
    }

    /** The current outer route and the value read from its arguments. */
    private fun at(get: (NavBackStackEntry) -> String) = waitFor("the route") {
        // Yields null while the current entry is Route.Main, so waitFor only returns once the app
        // has navigated to another outer route.
        MainActivity.state?.navController?.currentBackStackEntry?.let { it.destination.route to get(it) }?.takeIf { it.first != Route.Main.path }
    }
}

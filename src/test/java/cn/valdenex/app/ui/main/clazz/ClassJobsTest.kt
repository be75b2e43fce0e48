package cn.valdenex.app.ui.main.clazz

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import cn.valdenex.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Classes and students, from MainActivity (signed in as teacher 1001) through the app's own screens. */
class ClassJobsTest : AppTest() {
    private fun classes() = openClassList()

    private fun detail() {
        classes()
        click("共6人")
        waitForText("李明")
    }

    private fun <T> state(f: stub.server.State.() -> T): T = synchronized(server.state()) { server.state().f() }

    /** Fills a name through the input alert: taps the hint, types, confirms. */
    private fun name(hint: String, value: String) {
        click(hint)
        input(0, value)
        click("确定")
    }

    @Test
    fun classListShowsJoinedClassesAndOpensDetail() {
        classes()
        waitForText("1班"); waitForText("共3人")
        assertNull(find("3班"))
        click("共6人")
        waitForText("李明")
    }

    @Test
    fun addClass() {
        classes()
        click("添加年级")
        click("请选择学段"); click("小学")
        click("请选择年级"); click("四年级")
        name("请输入班级名称", "5班12345")
        waitForText("5班1234")
        click("创建")
        // 添加成功 is the toast of a screen that pops at once: the list shows the class
        waitForText("共0人")
        val k = state { classes.first { it.name == "5班1234" } }
        assertEquals("22", k.gradeId)
        assertTrue("1001" in k.teacherIds)
    }

    /** Opens 加入年级 and chooses 小学, 四年级, 1班 (class 33). */
    private fun chooseClassToJoin() {
        classes()
        click("加入年级")
        click("请选择学段"); click("小学")
        click("请选择年级"); click("四年级")
        click("请输入班级名称"); click("1班")
    }

    @Test
    fun joinClass() {
        chooseClassToJoin()
        click("加入")
        waitForText("共1人")
        assertTrue(state { "1001" in clazz("33").teacherIds })
    }

    @Test
    fun joinClassForgetsTheChosenClassWhenThePhaseChanges() {
        chooseClassToJoin()
        click("小学"); click("初中")
        waitForText("请输入班级名称")
        click("加入")
        repeat(20) { idle() }
        assertTrue(state { "1001" !in clazz("33").teacherIds })
    }

    @Test
    fun classDetailTogglesStudentsAndGroups() {
        detail()
        waitForText("学生列表")
        click("小组")
        waitForText("红队|李明，张华"); waitForText("蓝队|刘洋")
    }

    @Test
    fun switchClassFromToolbarTitle() {
        detail()
        click("1班")
        click("2班"); click("确定")
        waitForText("周强")
        assertNull(find("李明"))
    }

    @Test
    fun editClass() {
        detail()
        // a tap that lands while the detail is still settling may be lost: tap again while it shows
        waitFor("the edit screen") { find("编辑你的班级") ?: run { if (find("学生列表") != null) click("编辑班级"); null } }
        // the grade field, not the toolbar's class title (三年级1班, which switches the class)
        waitFor("the grade field") { nodes().map { it.second }.firstOrNull { it.text() == "三年级" && it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        click("四年级")
        name("1班", "飞鹰班")
        click("保存")
        assertEquals("22", waitFor("class 31 saved as 飞鹰班") { state { clazz("31").takeIf { it.name == "飞鹰班" }?.gradeId } })
    }

    @Test
    fun addStudent() {
        detail()
        click("添加学生")
        click("请选择班级"); click("1班")
        click("请选择性别"); click("女")
        name("请输入学生姓名", "王小红")
        click("添加")
        val x = waitFor("student 王小红 added") { state { students.firstOrNull { it.name == "王小红" } } }
        assertEquals("31" to "2", x.clazzId to x.gender)
    }

    @Test
    fun studentDetailShowsDataAndTestHistory() {
        detail()
        click("李明")
        waitForText("学生姓名：李明")
        waitForText("一分钟跳绳")
        waitForText("120")
    }

    private fun editStudent() {
        detail()
        click("李明")
        waitForText("学生姓名：李明")
        click("编辑")
        waitForText("删除")
    }

    @Test
    fun editStudent_savesGenderClassAndName() {
        editStudent()
        click("男"); click("女")
        click("1班"); click("2班")
        name("李明", "李明明")
        click("保存")
        waitFor("saved") { state { student("4001").takeIf { it.clazzId == "32" } } }
        val x = state { student("4001") }
        assertEquals(listOf("李明明", "2", "32"), listOf(x.name, x.gender, x.clazzId))
    }

    @Test
    fun deleteStudentAfterConfirm() {
        editStudent()
        click("删除")
        waitForText("确定要删除")
        click("确定")
        waitFor("deleted") { state { if (student("4001") == null) true else null } }
        waitForText("孙丽")
        assertNull(find("李明"))
    }
}

/** Signs in as teacher 1001 and opens the class list (tab 班级管理). */
internal fun AppTest.openClassList() {
    // PC client signed out: the course tab's status log (Gson over a Retrofit proxy) fails on a JVM
    synchronized(server.state()) { server.state().pcStatus["1001"]!!.loginStatus = "1" }
    signIn()
    click("班级管理")
    waitForText("共6人")
}

package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The checks the class and student forms make, and a server refusal: nothing is saved and the form
 * stays open. (Their toasts are Popup windows that Robolectric does not show to the semantics tree.)
 */
class ClassRulesTest : AppTest() {
    private fun classes() = openClassList()

    private fun counts() = synchronized(server.state()) { server.state().let { it.classes.size to it.students.size } }

    /** Lets the app answer, then checks the form is still shown and nothing was saved. */
    private fun refused(form: String) {
        repeat(100) { idle() }
        waitForText(form)
        assertEquals(4 to 11, counts())
    }

    @Test
    fun incompleteFormsAreRefused() {
        classes()
        click("添加年级")
        click("请选择学段"); click("小学")
        click("创建")
        refused("请选择年级")
        click("添加班级") // back
        click("加入年级")
        click("加入")
        refused("请选择学段")
        click("加入班级") // back
        click("共6人")
        click("添加学生")
        click("请选择班级"); click("1班")
        click("添加")
        refused("请选择性别")
    }

    @Test
    fun serverRefusal_duplicateClassName() {
        classes()
        click("添加年级")
        click("请选择学段"); click("小学")
        click("请选择年级"); click("三年级")
        click("请输入班级名称"); input(0, "1班"); click("确定")
        click("创建")
        refused("三年级")
    }
}

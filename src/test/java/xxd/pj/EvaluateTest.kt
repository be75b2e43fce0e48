package xxd.pj

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import cn.valdenex.app.AppTest
import cn.valdenex.app.android.R
import com.z.pusher.util.CommandMonitor
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xxd.pj.initUtils.InitUtils

/** Evaluation of students, groups and attendance (PJMainActivity), as the lesson's 评价 starts it. */
class EvaluateTest : AppTest() {
    private val sent = mutableListOf<String>()

    /** Runs the main looper until the condition holds (the Rx answers arrive on it). */
    fun until(timeout: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out; last toast: " + ShadowToast.getTextOfLatestToast() }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The first shown view with the text (a pager's current page comes first). */
    fun View.shown(text: String): View? {
        if (this is TextView && this.text.toString() == text && isShown) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).shown(text)?.let { return it }
        return null
    }

    fun View.tap(text: String) {
        var v: View = shown(text) ?: error("no $text")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pagers scroll

    }

    /** Signs in, starts MainActivity, then opens the evaluation screen as TeachViewModel.showEvaluationPanel does. */
    fun openEvaluation(classId: String = "31"): ActivityScenario<PJMainActivity> {
        val token = server.login("1001")   // a stored token: the splash loads the rule lists with it
        // The rule lists are statics that an earlier test's app may have filled from its own server.
        InitUtils.biaoyanglist = null; InitUtils.geijinlist = null; InitUtils.kaoqin = null
        launch(token)
        until { InitUtils.biaoyanglist != null && InitUtils.geijinlist != null && InitUtils.kaoqin != null }
        waitForText("云课程") // the main screen's view model has taken the command listener; the test takes it over
        CommandMonitor.setListener(object : CommandMonitor.CommandListener {
            override fun onBroadcastMsg(data: String) { sent += data }
        })
        return ActivityScenario.launch(Intent(context, PJMainActivity::class.java)
            .putExtra("classId", classId).putExtra("courseId", "c1").putExtra("teachingId", "t1"))
    }

    fun evaluations() = synchronized(server.state()) { server.state().evaluations.toList() }

    @Test
    fun evaluatesStudentsGroupsAndAttendance() {
        openEvaluation().onActivity { a ->
            var root = a.gerenFragment1.rootView
            until { root.shown("李明") != null }
            assertEquals(View.GONE, root.findViewById<View>(R.id.gaijin).visibility)   // the 表扬 page shows no 改进 rules
            // 个人 · 表扬 (the first rule, 积极参与+1): five students, a sixth is refused
            val names = listOf("李明", "张华", "刘洋", "陈静", "赵磊")
            names.forEach { root.tap(it) }
            root.tap("孙丽")
            assertEquals("每次最多选择5个学生", ShadowToast.getTextOfLatestToast())
            a.findViewById<View>(R.id.button).performClick()
            until { evaluations().size == 1 }
            val rec = evaluations()[0]
            assertEquals("81", rec["evaluationId"]); assertEquals("1", rec["evaluationType"]); assertEquals("31", rec["classId"])
            assertEquals(5, (rec["stuArray"] as List<*>).size)
            until { ShadowToast.getTextOfLatestToast() == "提交成功" }
            val cmd = JSONObject(sent.last())
            assertEquals("Evaluate", cmd.getString("type")); assertEquals(names.joinToString(","), cmd.getString("title"))

            // 小组: the first rule and one group
            a.magicIndicator.tap("小组")
            root = a.xiaozuFragment2.rootView
            until { root.shown("红队") != null }
            assertEquals(View.GONE, root.findViewById<View>(R.id.gaijin).visibility)
            root.tap("红队")
            assertEquals(1, xxd.pj.fragment.XiaozuFragment2.selectBiaoyang.date.xiaozuBiaoyuangList.size)
            a.findViewById<View>(R.id.button).performClick()
            until { evaluations().size == 2 }
            assertEquals("2", evaluations()[1]["evaluationType"])
            assertEquals("51", ((evaluations()[1]["groupArray"] as List<*>)[0] as Map<*, *>)["groupId"])

            // 考勤: the option 迟到 and two students
            a.magicIndicator.tap("考勤")
            root = a.kaoqinFragment3.rootView
            until { root.shown("李明") != null }
            root.tap("迟到"); root.tap("李明"); root.tap("张华")
            a.findViewById<View>(R.id.button).performClick()
            until { evaluations().size == 3 }
            assertEquals("87", evaluations()[2]["attendanceId"])
            until { sent.size == 3 }
            val att = JSONObject(sent.last())
            assertEquals("迟到", att.getString("evaluate")); assertEquals("李明,张华", att.getString("title"))
        }
    }
}

package imaging

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import cn.valdenex.app.AppTest
import cn.valdenex.app.android.R
import gc.UserDao
import cn.valdenex.app.data.user.UserInfo
import me.selnotec.imaging.core.IMGMode
import me.selnotec.imaging.view.IMGView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stub.server.State
import xxd.pj.PJMainActivity
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** The annotation editor as the lesson's 批注 starts it (a blank 2000×1200 temp.jpg); real pixels for the strokes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnnotateTest : AppTest() {
    fun until(timeout: Long = 30_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun comments() = synchronized(server.state()) { server.state().comments.toList() }

    /** Signs in and starts MainActivity; openEditor then opens the editor with the extras TeachViewModel.downloadImage gives. */
    fun signIn() {
        val token = server.login("1001")
        UserDao.token = token
        launch(token)
        UserDao.userInfo = UserInfo(0, "王老师", "", "一中", "13800000001", "1001")   // as userInfo() after sign-in
    }

    fun openEditor(): ActivityScenario<IMGEditActivity> {
        val file = File(context.filesDir, "temp.jpg")
        file.outputStream().use { Bitmap.createBitmap(2000, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val uri = Uri.fromFile(file)
        return ActivityScenario.launch(Intent(context, IMGEditActivity::class.java).putExtra("IMAGE_URI", uri)
            .putExtra("classId", "31").putExtra("courseId", "c1").putExtra("teachingId", "t1").putExtra("IMAGE_SAVE_PATH", uri))
    }

    /** A stroke down-right through the canvas's centre, from 75 px before it to 75 px past it. */
    fun stroke(v: View) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to -75f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 75f).forEach { (a, d) ->
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, v.width / 2 + d, v.height / 2 + d, 0))
        }
    }

    /** The picture's pixel under the canvas's point d px down-right of its centre. */
    fun pixel(v: IMGView, d: Float): Int {
        val s = minOf(v.width / 2000f, v.height / 1200f)
        return v.saveBitmap().getPixel((1000 + d / s).toInt(), (600 + d / s).toInt())
    }

    @Test
    fun drawsPagesAndSavesThemAsComments() {
        signIn()
        openEditor().onActivity { a ->
            val canvas = a.findViewById<IMGView>(R.id.image_canvas)
            val page = a.findViewById<TextView>(R.id.tv_page); val total = a.findViewById<TextView>(R.id.tv_total)
            a.findViewById<View>(R.id.rb_doodle).performClick()
            assertEquals(IMGMode.DOODLE, canvas.mode)          // M13: the mode button applies its mode
            val blank = pixel(canvas, 70f)
            stroke(canvas)
            assertEquals("2", total.text); assertEquals("2", page.text)
            assertNotEquals(blank, pixel(canvas, 70f))   // the page holds the stroke up to the finger-up
            a.findViewById<View>(R.id.btn_undo).performClick()
            assertEquals(blank, pixel(canvas, 70f)); assertEquals(blank, pixel(canvas, -70f))
            a.findViewById<View>(R.id.btn_up).performClick(); assertEquals("1", page.text)
            a.findViewById<View>(R.id.btn_down).performClick(); assertEquals("2", page.text)
            a.findViewById<View>(R.id.btn_done).performClick()
        }
        until { comments().size == 2 }
        val c = comments()[1]
        assertEquals("t1", c.courseId)
        synchronized(server.state()) { assertTrue(server.state().files.keys.any { c.changePicturePath.endsWith(it) }) }
        // Done wrote the page to the save path the starter gave
        assertTrue(File(context.filesDir, "temp.jpg").length() > 0)

        // Opening the editor again brings the two saved pages back before the new one
        openEditor().onActivity { a -> until { a.findViewById<TextView>(R.id.tv_total).text == "3" } }
    }

    @Test
    fun aHistoryPageThatFailsToDownloadIsNotAskedForAgainAtOnce() {
        val closing = ServerSocket(0)                              // every connection is closed unanswered
        val tries = AtomicInteger()
        thread(isDaemon = true) { runCatching { while (true) closing.accept().use { tries.incrementAndGet() } } }
        val url = "http://127.0.0.1:${closing.localPort}/p.jpg"
        synchronized(server.state()) {
            server.state().comments.add(State.Comment().apply { annotationFileId = "h1"; courseId = "t1"; firstPicturePath = url; changePicturePath = url })
        }
        signIn()
        openEditor().use {
            until { tries.get() >= 2 }                             // the two pictures of the page
            Thread.sleep(1000)
            assertTrue("${tries.get()} tries", tries.get() < 10)
        }
        closing.close()
    }

    @Test
    fun evaluateReachesTheEvaluationScreenAndAPickedPictureBecomesAPage() {
        signIn()
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val picture = File(context.filesDir, "pick.jpg")
        picture.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        openEditor().onActivity { a ->
            // M15: the implicit intent resolves to the evaluation screen through its intent-filter
            a.findViewById<View>(R.id.lin_evaluate).performClick()
            val ev = shadowOf(a).nextStartedActivity
            assertEquals(PJMainActivity::class.java.name, context.packageManager.resolveActivity(ev, 0)!!.activityInfo.name)
            assertEquals("t1", ev.getStringExtra("teachingId"))
            // 相册: the picker copies the chosen picture, which the editor adds as a page
            a.findViewById<View>(R.id.lin_gallery).performClick()
            val pick = shadowOf(a).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(ToolbarActivity::class.java, pick.intent).setup().get()
            val chooser = shadowOf(picker).nextStartedActivityForResult
            shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            shadowOf(a).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            assertEquals("2", a.findViewById<TextView>(R.id.tv_total).text)
            assertEquals("2", a.findViewById<TextView>(R.id.tv_page).text)
        }
    }
}

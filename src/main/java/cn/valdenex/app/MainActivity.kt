/*
 * Hosts the Compose UI and routes activity results. onCreate publishes the activity and the app
 * state through companion fields, then starts data loading, TeachUtils setup and a permission
 * check. onActivityResult switches on the request code to start the streaming service, navigate
 * the router or launch an APK install. The intent returned for request 10085 is kept in a field so
 * that startZVideoPushRtmpMgr can reuse it later. The activity is also held in landscape.
 */
package cn.valdenex.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.FileProvider
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.AppState
import cn.valdenex.app.ui.MainApp
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.rememberAppState
import cn.valdenex.app.util.SPreference
import cn.valdenex.app.util.TeachUtils
import cn.valdenex.app.util.toast
import com.google.gson.Gson
import com.z.pusher.ZVideoPushRtmpMgr
import gc.permission.PermissionUtil
import java.io.File
import xxd.pj.initUtils.InitUtils

class MainActivity : ComponentActivity() {

    /**
     * Process-wide references that other classes can read; each one holds whatever was assigned to
     * it most recently.
     */
    companion object {
        var act: MainActivity? = null

        /**
         * This is assigned inside composition, so it stays null until setContent first composes.
         */
        var state: AppState? = null

        var webView: WebView? = null
    }

    /**
     * The result intent saved by the 10085 branch; it stays null until that request succeeds.
     */
    var ZVideoPushData: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        act = this
        setContent {
            state = rememberAppState()
            MainApp(state!!)
        }
        InitUtils.getJSON()
        InitUtils.getBiaoyang()
        // 改进
        InitUtils.getGaijin()
        // 考勤
        InitUtils.getKaoqin()
        TeachUtils.getInstance(this@MainActivity)
        //检查应用权限问题
        PermissionUtil.checkPermission(this, PermissionUtil.permission)
    }

    /**
     * Hands the saved ZVideoPushData to the streaming manager before starting the service, so it
     * depends on an earlier successful 10085 result.
     */
    fun startZVideoPushRtmpMgr(resultCode: Int, data: Intent?) {
        ZVideoPushRtmpMgr.setIntentResult(resultCode, ZVideoPushData)
        ZVideoPushRtmpMgr.startStreamingService()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 判断为竖屏
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //切换为横屏
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes with no branch here are ignored once the super call has run.
        when (requestCode) {
            // Starts streaming straight from this result without keeping the intent; a result
            // other than OK is ignored silently.
            10084 -> {
                if (resultCode == Activity.RESULT_OK) {
                    ZVideoPushRtmpMgr.setIntentResult(resultCode, data)
                    ZVideoPushRtmpMgr.startStreamingService()
                }
            }
            // Unlike 10084, this stores the intent for later restarts and shows a not-authorized
            // toast when the user declines.
            10085 -> {
                if (resultCode == RESULT_OK) {
                    ZVideoPushData = data
                    ZVideoPushRtmpMgr.setIntentResult(resultCode, data)
                    ZVideoPushRtmpMgr.startStreamingService()
                } else {
                    Toast.makeText(this, "未授权", Toast.LENGTH_SHORT).show()
                }
            }
            // Missing extras become empty strings, and navigation is skipped while state is still
            // null.
            10086 -> {
                if (resultCode == RESULT_OK) {
                    val classId = data?.getStringExtra("select_class_id") ?: ""
                    val classCourseId = data?.getStringExtra("course_id") ?: ""
                    state?.router?.navigate(Route.Teach.resolve(classId, classCourseId))
                }
            }
            10087 -> {
                if (resultCode == RESULT_OK) {
                    val classId = data?.getStringExtra("classId") ?: ""
                    val courseId = data?.getStringExtra("courseId") ?: ""
                    // The quiz extra holds JSON and is parsed into a Quiz before it is passed to
                    // the StudentAchievement route.
                    val quizJon = data?.getStringExtra("quiz") ?: ""
                    val quizId = data?.getStringExtra("testProjectId") ?: ""
                    state?.router?.navigate(Route.StudentAchievement.resolve(classId, courseId, quizId, Gson().fromJson(quizJon, Quiz::class.java)))
                }
            }
            10001 -> {
                if (resultCode == RESULT_OK) {
                    // Reads the path from shared preferences under the key downloadFilePath, so
                    // SPreference must already have its context from MyApplication.
                    var downloadFilePath: String by SPreference("downloadFilePath", "")
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The file is exposed through a FileProvider content URI whose authority is
                    // the package name plus .fileProvider, which must match the provider declared
                    // in the manifest; the read-grant flag lets the installer open it.
                    intent.setDataAndType(
                        FileProvider.getUriForFile(
                            act!!,
                            act!!.applicationContext.packageName.toString() + ".fileProvider",
                            File(downloadFilePath)
                        ), "application/vnd.android.package-archive"
                    )
                    startActivity(intent)
                } else {
                    // Reached when the unknown-sources setting is off; the toast tells the user to
                    // turn it on and retry.
                    toast("未打开'安装未知来源'开关,无法安装,请打开后重试")
                }
            }
        }
    }
}

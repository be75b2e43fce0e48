/*
 * Runs once per process before any activity starts. It initializes both push SDKs, stores the
 * Application in app, gives SPreference its context and installs CrashHandler as the default
 * handler for uncaught exceptions.
 */
package cn.valdenex.app

import android.app.Application
import cn.valdenex.app.util.SPreference
import com.z.pusher.ZVideoPushMgr
import com.z.pusher.ZVideoPushRtmpMgr

class MyApplication : Application() {

    companion object {
        lateinit var app: Application
    }

    override fun onCreate() {
        super.onCreate()
        // 初始化SDK
        ZVideoPushRtmpMgr.init(this)
        ZVideoPushMgr.init(this)
        // 记录全局实例
        app = this
        // 初始化SharePreferences工具
        SPreference.setContext(applicationContext)
        //注册CrashHandler错误异常处理器
        val crashHandler = CrashHandler.getInstance()
        crashHandler.init(applicationContext)
        // This replaces any previously set default handler for all threads.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /** 当终止应用程序对象时调用，不保证一定被调用
     * 当模拟器启动后，点击“end Process”正常终止或者
     * 是奔溃是不会被调用滴(所以不要将数据保存的动作写在这里)
     */
    override fun onTerminate() {
        super.onTerminate()
    }
}

/*
 * Logs any uncaught exception with the thread name and the package of the context from init, then
 * hands it to the handler that was the default when init ran. One lazily built instance serves
 * every caller.
 */
package cn.valdenex.app

import android.content.Context
import android.util.Log

/**
 * 未捕获异常处理器：记录崩溃信息，再交给原先的默认处理器。
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    companion object {
        private const val TAG = "CrashHandler"

        private val handler by lazy { CrashHandler() }

        @JvmStatic
        fun getInstance(): CrashHandler = handler
    }

    private var context: Context? = null

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        this.context = context
        // takeIf drops this instance, so a later init cannot chain the handler to itself and
        // recurse.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler().takeIf { it !== this }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e(TAG, "Uncaught exception in thread ${thread.name} (${context?.packageName})", throwable)
        defaultHandler?.uncaughtException(thread, throwable)
    }
}

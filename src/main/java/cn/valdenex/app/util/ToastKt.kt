/*
 * Posts each toast to the main looper, so any thread may call toast, and cancels the previous
 * toast so only the newest one shows.
 */
@file:JvmName("ToastKt")

package cn.valdenex.app.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import cn.valdenex.app.MyApplication

private var mToast: Toast? = null
val handle = Handler(Looper.getMainLooper())

fun toast(text: String, isLongToast: Boolean = false) {
    handle.post {
        mToast?.cancel()
        mToast = Toast.makeText(MyApplication.app, text, if (isLongToast) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).apply {
            show()
        }
    }
}

/*
 * Puts the calling Service in the foreground with an ongoing notification whose tap opens
 * MainActivity with action "stop". showPushingNotification builds the PendingIntent, registers a
 * channel on Android 8.0 and later, and picks the startForeground overload by API level. The small
 * icon is read from the app's own application info. cancelNotification removes every notification
 * this app has posted, not only this one.
 */
package com.z.pusher.notice

import android.app.Notification
import android.app.Notification.Builder
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

import cn.valdenex.app.MainActivity

/**
 * 显示一个提示，用来通知用户目前投屏服务正在运行。
 */
class NotificationMgr {
    companion object{
        private const val NOTIFICATION_ID = 18273
        private const val NOTIFICATION_DESC = "正在同步到大屏"
    }

    //显示持续的提示，用于在服务端运行时告诉用户
    fun showPushingNotification(context: Service){
        val intent = Intent(context, MainActivity::class.java)
        // The activity receives this action when the notification is tapped.
        intent.action = "stop"

        var pendingIntent:PendingIntent?=null
        // FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras; Android 12+
        // requires FLAG_IMMUTABLE or FLAG_MUTABLE.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = if(VERSION.SDK_INT >= VERSION_CODES.O) {//Android 8.0以上
            // Repeated calls with ID "001" do not create a duplicate channel. IMPORTANCE_NONE
            // posts without sound or peeking.
            val notificationChannel = NotificationChannel("001", "myChannel", NotificationManager.IMPORTANCE_NONE)
            notificationChannel.setLightColor(Color.BLUE)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notifyManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifyManager.createNotificationChannel(notificationChannel)
            // From 8.0 the builder must name the channel registered above, or the notification is
            // not shown.
            Builder(context.applicationContext, "001")
                .setOngoing(true)
                .setSmallIcon(getAppIconRes(context))
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentText(NOTIFICATION_DESC)
                .setContentIntent(pendingIntent)
                .build()
        }else{
            // The pre-8.0 builder takes no channel and sets only text and tap action.
            Builder(context.applicationContext)
                .setContentText(NOTIFICATION_DESC)
                .setContentIntent(pendingIntent)
                .build()
        }
        // On Android 10 and later the service is started with the media projection type, which
        // screen capture needs.
        if(VERSION.SDK_INT >= VERSION_CODES.Q) {//Android 10.0以上
            context.startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
            )
        }else{
            // The fixed NOTIFICATION_ID makes repeated calls replace the same notification rather
            // than add new ones.
            context.startForeground(NOTIFICATION_ID, notification)
        }
    }

    //取消通知
    fun cancelNotification(context: Context){
        // The safe cast gives null instead of throwing, and the null case skips cancelling.
        val notifyManager: NotificationManager? =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notifyManager?.cancelAll()
    }

    //获取APP图标
    fun getAppIconRes(context: Context): Int {
        val packageInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // This is the resource ID of the manifest's application icon, or 0 if none is set.
        return packageInfo.icon
    }
    //获取APP名称
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppName(context: Context): String {
        val packageInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // Returns ApplicationInfo.name, the Application class name declared in the manifest.
        return packageInfo.name
    }
}

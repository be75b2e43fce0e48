/*
 * Foreground service that starts streaming. start() sends a command message and launches the
 * service; onStartCommand then shows the pushing notification, sends a second command that marks
 * FLV output, and calls ZVideoPushRtmpMgr.startStreaming(). stop() only stops the service.
 */
package com.z.pusher

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor

import java.util.HashMap

import kotlin.jvm.JvmStatic

class VideoPushService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Done first because a service launched through startForegroundService has a short
        // deadline to post its foreground notification.
        ZVideoPushRtmpMgr.notificationMgr.showPushingNotification(this)
        val map = HashMap<String, String>()
        map["type"] = "Flv"
        map["flv"] = "true"
        CommandMonitor.sendMessage(Gson().toJson(map))
        // Every start command repeats this, so calling start() twice calls startStreaming() twice.
        ZVideoPushRtmpMgr.startStreaming()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val map = HashMap<String, String>()
            map["type"] = ""
            CommandMonitor.sendMessage(Gson().toJson(map))
            val intent = Intent(context, VideoPushService::class.java)
            ContextCompat.startForegroundService(context, intent)
        }

        @JvmStatic
        fun stop(context: Context) {
            val intent = Intent(context, VideoPushService::class.java)
            context.stopService(intent)
        }
    }
}

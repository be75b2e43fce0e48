/*
 * Drives screen-capture RTMP pushing through one shared RtmpDisplay and relays its connection
 * callbacks to one registered listener. Callers must call init with the Application first, then
 * one config overload, then setIntentResult with the capture permission result, and then
 * startStreaming. The suspend config builds pushUrl from the stored teacherId, while the other
 * overload takes the URL directly. stopStreaming sends a command message and ends the push
 * service.
 */
package com.z.pusher

import android.app.Application
import android.content.Intent
import android.util.Log

import cn.valdenex.app.data.getDatabase

import com.google.gson.Gson
import com.pedro.rtplibrary.base.DisplayBase
import com.pedro.rtplibrary.rtmp.RtmpDisplay
import com.z.pusher.info.PusherOption
import com.z.pusher.notice.NotificationMgr
import com.z.pusher.util.CommandMonitor
import com.z.pusher.util.NetworkUtil

import java.util.HashMap

import kotlinx.coroutines.flow.first

/**
 * The object itself is passed to RtmpDisplay as the connection listener, so every RTMP event
 * arrives in the overrides below.
 */
object ZVideoPushRtmpMgr : RtmpConnListener() {
    private lateinit var mContext: Application
    private var mStateListener: RtmpConnListener? = null
    private var mPushOption: PusherOption = PusherOption.DEFAULT
    private lateinit var mDisplayBase: DisplayBase
    /**
     * Created on first access, not at init.
     */
    val notificationMgr by lazy { NotificationMgr() }
    val content: Application
        get() = mContext

    fun init(content: Application) {
        mContext = content
    }
    var pushUrl: String? = null
     /**
      * Each call replaces the previous display. The URL comes from NetworkUtil.getRTMPIPAddress
      * with the teacherId and "1".
      */
     suspend fun config(config: PusherOption  ) {
        mPushOption = config
        mDisplayBase = RtmpDisplay(mContext, true, this)
        mDisplayBase.setLogs(config.enableLog)
        mDisplayBase.setForce(config.videoForce, config.audioForce)
        if (!this::mDisplayBase.isInitialized) {
            pushUrl = null
            Log.i("okpushUrl", pushUrl.toString())
        } else {
            val db = mContext.getDatabase() // 获取数据库实例
            val userInfoDao = db.useInfoDao() // 获取 DAO
            // Suspends until the user info flow emits its first value; its teacherId builds the
            // push URL (empty while no user is stored).
            val teacherId = userInfoDao.get().first()?.teacherId ?: ""
            pushUrl = NetworkUtil.getRTMPIPAddress(teacherId,"1")
            Log.i("okpushUrl", pushUrl.toString())
        }
    }
/**
 * Does the same display setup but stores the caller's URL, without reading the database or
 * suspending.
 */
fun config(url: String,config: PusherOption){
    mPushOption=config
    mDisplayBase = RtmpDisplay(mContext, true, this)
    mDisplayBase.setLogs(config.enableLog)
    mDisplayBase.setForce(config.videoForce, config.audioForce)
    this.pushUrl=url
    Log.i("okpushUrl", pushUrl.toString())
}

    /**
     * Keeps a single listener, so a later call replaces the earlier one.
     */
    fun onStateChange(listener: RtmpConnListener) {
        mStateListener = listener
    }

    /**
     * Returns false before any config instead of throwing.
     */
    fun isStreaming() = if (this::mDisplayBase.isInitialized) mDisplayBase.isStreaming else false

    /**
     * Like isAudioMute and setIntentResult, this throws UninitializedPropertyAccessException if
     * called before config.
     */
    fun enableAudio(enable: Boolean) {
        if (enable) {
            mDisplayBase.enableAudio()
        } else {
            mDisplayBase.disableAudio()
        }
    }

    fun isAudioMute() = mDisplayBase.isAudioMuted

    fun setIntentResult(resultCode: Int, data: Intent?) {
        mDisplayBase.setIntentResult(resultCode, data)
    }

    fun startStreamingService() {
        VideoPushService.start(mContext)
    }

    /**
     * Destructures videoInfo in the order width, height, fps, bitRate, rotation, dpi. When
     * prepareVideo returns false, audio is not prepared, no stream starts and the listener is not
     * told.
     */
    fun startStreaming() {
        Log.e("okstartStreaming", "startStreaming:${pushUrl}")
        val (width, height, fps, bitRate, rotation, dpi) = mPushOption.videoInfo
        if (this::mDisplayBase.isInitialized) {
            val result = mDisplayBase.prepareVideo(
                width, height, fps, bitRate, rotation, dpi
            )
            if (result) {
                mDisplayBase.prepareAudio()
                mDisplayBase.startStream(pushUrl)
                mStateListener?.onStreamStart(pushUrl!!)
            }
        }
    }

    fun stopStreaming() {
      // Builds the JSON {"type":"Flv","flv":"false"} and sends it through CommandMonitor before
      // stopping.
      val map= HashMap<String,String>()
        map["type"]="Flv"
        map["flv"]="false"
        val json  = Gson().toJson(map)
        CommandMonitor.sendMessage(json)
        // If stopStream throws, the exception is printed and the service stop below is skipped.
        try {
            if (this@ZVideoPushRtmpMgr::mDisplayBase.isInitialized && mDisplayBase.isStreaming) {
                mDisplayBase.stopStream()
                mStateListener?.onStreamStop()
            }
            // Ends the foreground service and its notification.
            VideoPushService.stop(mContext)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Each callback logs under tag "wl" and then forwards to the listener. Nothing is forwarded
     * while no listener is set.
     */
    override fun onAuthErrorRtmp() {
        Log.e("wl", "onAuthErrorRtmp")
        mStateListener?.onAuthErrorRtmp()
    }

    override fun onAuthSuccessRtmp() {
        Log.e("wl", "onAuthSuccessRtmp")
        mStateListener?.onAuthSuccessRtmp()
    }

    override fun onConnectionFailedRtmp(reason: String) {
        Log.e("wl", "onConnectionFailedRtmp" + reason)
        mStateListener?.onConnectionFailedRtmp(reason = reason)
    }

    override fun onConnectionStartedRtmp(rtmpUrl: String) {
        Log.e("wl", "onConnectionStartedRtmp")
        mStateListener?.onConnectionStartedRtmp(rtmpUrl)
    }

    override fun onConnectionSuccessRtmp() {
        Log.e("wl", "onConnectionSuccessRtmp")
        mStateListener?.onConnectionSuccessRtmp()
    }

    override fun onDisconnectRtmp() {
        Log.e("wl", "onDisconnectRtmp")
        mStateListener?.onDisconnectRtmp()
    }

    override fun onNewBitrateRtmp(bitrate: Long) {
        Log.e("wl", "onNewBitrateRtmp" + bitrate)
        mStateListener?.onNewBitrateRtmp(bitrate)
    }

}

/*
 * Singleton that owns one RtspServerDisplay, configures it from a PusherOption and starts and
 * stops streaming through it. Calls must follow the order init, then config, then setIntentResult
 * and startStreaming, because config builds the display from the stored Application. Apart from
 * pushUrl and isStreaming, every member that uses the lateinit display throws if config has not
 * run. The object itself is handed to the display as its connection listener and relays each RTSP
 * callback to the single listener set by onStateChange.
 */
package com.z.pusher

import android.app.Application
import android.content.Intent
import com.pedro.rtspserver.RtspServerDisplay
import com.z.pusher.info.PusherOption
import com.z.pusher.notice.NotificationMgr
import com.z.pusher.util.CommandMonitor

object ZVideoPushMgr:RtspServerConnListener() {

    const val WS_SERVER_PORT = 17653

    private lateinit var mContext: Application

    /**
     * Only one listener is held, so a later onStateChange call replaces the earlier one.
     */
    private var mStateListener: RtspServerConnListener? = null

    private lateinit var mRtspServerDisplay: RtspServerDisplay

    /**
     * Stays DEFAULT until config is called, and startStreaming reads its videoInfo.
     */
    private var mPushOption: PusherOption = PusherOption.DEFAULT

    fun init(content: Application) {
        mContext = content
    }

    val pushUrl: String?
        get() {
            var url: String? = null
            // The guard lets callers ask before config without an exception; the result is null
            // until then.
            if (::mRtspServerDisplay.isInitialized) {
                url = mRtspServerDisplay.endPointConnection
            }
            return url
        }

    val content: Application
        get() = mContext


    fun config(
              config: PusherOption
    ) {
        mPushOption = config
        // Each call creates a new display and passes this object as its listener, so RTSP events
        // reach the overrides below.
        mRtspServerDisplay = RtspServerDisplay(
            mContext, false,(this),config.port
        )
        mRtspServerDisplay.setVideoCodec(config.videoCodec)
        mRtspServerDisplay.setLogs(config.enableLog)
        mRtspServerDisplay.setForce(config.videoForce, config.audioForce)
    }


    fun onStateChange(listener: RtspServerConnListener){
        mStateListener = listener
    }

    val isStreaming: Boolean
        get() {
            return if (::mRtspServerDisplay.isInitialized) {
                val isStreaming = mRtspServerDisplay.isStreaming
                isStreaming
            } else {
                false
            }
        }

    fun enableAudio(enable: Boolean) {
        if (enable) {
            mRtspServerDisplay.enableAudio()
        } else {
            mRtspServerDisplay.disableAudio()
        }
    }

    fun isAudioMute(): Boolean {
        return mRtspServerDisplay.isAudioMuted
    }

    fun setIntentResult(resultCode: Int, data: Intent?) {
        mRtspServerDisplay.setIntentResult(resultCode, data)
    }

    fun startStreamingService(){
       VideoPushService.start(mContext)
    }

    fun startStreaming() {
        val videoInfo = mPushOption.videoInfo
        mRtspServerDisplay.prepareVideo(
            videoInfo.width, videoInfo.height, videoInfo.fps,
            videoInfo.bitrate, videoInfo.rotation, videoInfo.dpi
        )
        mRtspServerDisplay.prepareAudio()
        mRtspServerDisplay.startStream()
        // The listener is told the endpoint right after startStream is called.
        mStateListener?.onStreamStart(mRtspServerDisplay.endPointConnection)
    }

    val notificationMgr by lazy {
        NotificationMgr()
    }

    /**
     * 停止视频推流
     */
    fun stopStreaming(needStopRemote: Boolean = true) {
        mRtspServerDisplay.stopStream()
        notificationMgr.cancelNotification(mContext)
        mStateListener?.onStreamStop()
        // Passing false skips the end message to the controlling phone.
        if (needStopRemote) {
            //通知主控端手机停止推流
            CommandMonitor.sendVideoPushEnd()
        }
    }


    /**
     * These overrides forward each callback unchanged and do nothing while no listener is set.
     */
    override fun onAuthErrorRtsp() {
        mStateListener?.onAuthErrorRtsp()
    }

    override fun onAuthSuccessRtsp() {
        mStateListener?.onAuthSuccessRtsp()
    }

    override fun onConnectionFailedRtsp(reason: String) {
        mStateListener?.onConnectionFailedRtsp(reason)
    }

    override fun onConnectionStartedRtsp(rtspUrl: String) {
        mStateListener?.onConnectionStartedRtsp(rtspUrl)
    }

    override fun onConnectionSuccessRtsp() {
        mStateListener?.onConnectionSuccessRtsp()
    }

    override fun onDisconnectRtsp() {
        mStateListener?.onDisconnectRtsp()
    }

    override fun onNewBitrateRtsp(bitrate: Long) {
        mStateListener?.onNewBitrateRtsp(bitrate)
    }
}

/*
 * Adapts the RTMP library's connection-checker interface to optional lambdas, so callers supply
 * only the events they care about. Each callback runs its lambda first and then logs under the
 * okRtmp tag, so an exception thrown by a lambda skips the log line. onStreamStart and
 * onStreamStop carry no override, so the library never calls them and the owning code must invoke
 * them itself.
 */
package com.z.pusher

import android.util.Log

import com.pedro.rtmp.utils.ConnectCheckerRtmp

open class RtmpConnListener(private val onAuthErrorRtmp: (() -> Unit)? = null,
                            private val onAuthSuccessRtmp: (() -> Unit)? = null,
                            private val onConnectionFailedRtmp: ((String) -> Unit)? = null,
                            private val onConnectionStartedRtmp: ((String) -> Unit)? = null,
                            private val onConnectionSuccessRtmp: (() -> Unit)? = null,
                            private val onDisconnectRtmp: (() -> Unit)? = null,
                            private val onNewBitrateRtmp: (() -> Unit)? = null,
                            private val onStreamStart: ((String) -> Unit)? = null,
                            private val onStreamStop: (() -> Unit)? = null) :
    ConnectCheckerRtmp {
    override fun onAuthErrorRtmp() {
        onAuthErrorRtmp?.invoke()
        Log.i("okRtmp", "onAuthErrorRtmp")
    }

    override fun onAuthSuccessRtmp() {
        onAuthSuccessRtmp?.invoke()
        Log.i("okRtmp", "onAuthSuccessRtmp")
    }

    /**
     * reason goes to the lambda unchanged and is also appended to the log line.
     */
    override fun onConnectionFailedRtmp(reason: String) {
        onConnectionFailedRtmp?.invoke(reason)
        Log.i("okRtmp", "onConnectionFailedRtmp:$reason")
    }

    override fun onConnectionStartedRtmp(rtmpUrl: String) {
        onConnectionStartedRtmp?.invoke(rtmpUrl)
        Log.i("okRtmp", "onConnectionStartedRtmp:$rtmpUrl")
    }

    override fun onConnectionSuccessRtmp() {
        onConnectionSuccessRtmp?.invoke()
        Log.i("okRtmp", "onConnectionSuccessRtmp")
    }

    override fun onDisconnectRtmp() {
        onDisconnectRtmp?.invoke()
        Log.i("okRtmp", "onDisconnectRtmp")
    }

    /**
     * The new bitrate is only logged; the lambda takes no argument, so listeners cannot read the
     * value.
     */
    override fun onNewBitrateRtmp(bitrate: Long) {
        onNewBitrateRtmp?.invoke()
        Log.i("okRtmp", "onNewBitrateRtmp:$bitrate")
    }

    fun onStreamStart(url: String) {
        onStreamStart?.invoke(url)
        Log.i("okRtmp", "onStreamStart:$url")
    }

    fun onStreamStop() {
        onStreamStop?.invoke()
        Log.i("okRtmp", "onStreamStop")
    }
}

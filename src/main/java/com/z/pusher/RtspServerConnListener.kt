/*
 * Adapts the RTSP library's connection-checker interface to optional lambdas, each null by default
 * so an unset event is ignored. Unlike the RTMP listener, nothing is logged here. onStreamStart
 * and onStreamStop carry no override, so the library never calls them and the code that owns the
 * listener invokes them directly.
 */
package com.z.pusher

import com.pedro.rtsp.utils.ConnectCheckerRtsp

open class RtspServerConnListener(private val onAuthErrorRtsp: (() -> Unit)? = null,
                                  private val onAuthSuccessRtsp: (() -> Unit)? = null,
                                  private val onConnectionFailedRtsp: ((String) -> Unit)? = null,
                                  private val onConnectionStartedRtsp: ((String) -> Unit)? = null,
                                  private val onConnectionSuccessRtsp: (() -> Unit)? = null,
                                  private val onDisconnectRtsp: (() -> Unit)? = null,
                                  private val onNewBitrateRtsp: (() -> Unit)? = null,
                                  private val onStreamStart: ((String) -> Unit)? = null,
                                  private val onStreamStop: (() -> Unit)? = null) :
    ConnectCheckerRtsp {
    override fun onAuthErrorRtsp() {
        onAuthErrorRtsp?.invoke()
    }

    override fun onAuthSuccessRtsp() {
        onAuthSuccessRtsp?.invoke()
    }

    /**
     * The failure reason string goes to the lambda unchanged.
     */
    override fun onConnectionFailedRtsp(reason: String) {
        onConnectionFailedRtsp?.invoke(reason)
    }

    override fun onConnectionStartedRtsp(rtspUrl: String) {
        onConnectionStartedRtsp?.invoke(rtspUrl)
    }

    override fun onConnectionSuccessRtsp() {
        onConnectionSuccessRtsp?.invoke()
    }

    override fun onDisconnectRtsp() {
        onDisconnectRtsp?.invoke()
    }

    /**
     * The bitrate value is dropped; the lambda learns only that the rate changed.
     */
    override fun onNewBitrateRtsp(bitrate: Long) {
        onNewBitrateRtsp?.invoke()
    }

    fun onStreamStart(url: String) {
        onStreamStart?.invoke(url)
    }

    fun onStreamStop() {
        onStreamStop?.invoke()
    }
}

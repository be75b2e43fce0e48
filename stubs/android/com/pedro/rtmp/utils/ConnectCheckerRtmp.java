// Stand-in for the RTMP streaming library (rtmp-rtsp-stream-client-java, rtplibrary), which no registry serves: own code.
package com.pedro.rtmp.utils;

/** Receives the state of an RTMP connection. */
public interface ConnectCheckerRtmp {
    void onConnectionStartedRtmp(String rtmpUrl);

    void onConnectionSuccessRtmp();

    void onConnectionFailedRtmp(String reason);

    void onNewBitrateRtmp(long bitrate);

    void onDisconnectRtmp();

    void onAuthErrorRtmp();

    void onAuthSuccessRtmp();
}

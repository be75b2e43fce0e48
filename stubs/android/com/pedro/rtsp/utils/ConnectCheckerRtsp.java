// Stand-in for the RTSP server library (RTSP-Server, com.pedro.rtspserver), which no registry serves: own code.
package com.pedro.rtsp.utils;

/** Receives the state of an RTSP connection. */
public interface ConnectCheckerRtsp {
    void onConnectionStartedRtsp(String rtspUrl);

    void onConnectionSuccessRtsp();

    void onConnectionFailedRtsp(String reason);

    void onNewBitrateRtsp(long bitrate);

    void onDisconnectRtsp();

    void onAuthErrorRtsp();

    void onAuthSuccessRtsp();
}

// Stand-in for the RTSP server library (RTSP-Server, com.pedro.rtspserver), which no registry serves: own code.
package com.pedro.rtspserver;

import android.content.Context;

import com.pedro.rtplibrary.base.DisplayBase;
import com.pedro.rtsp.rtsp.VideoCodec;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Serves the screen over RTSP on a port of this device (see DisplayBase: this stand-in opens no
 * server and sends nothing).
 */
public class RtspServerDisplay extends DisplayBase {
    private final ConnectCheckerRtsp connectChecker;
    private final int port;
    private VideoCodec videoCodec = VideoCodec.H264;

    public RtspServerDisplay(Context context, boolean useOpengl, ConnectCheckerRtsp connectChecker, int port) {
        super(context, useOpengl);
        this.connectChecker = connectChecker;
        this.port = port;
    }

    public void setVideoCodec(VideoCodec videoCodec) {
        this.videoCodec = videoCodec;
    }

    /** Starts the server on the configured port. */
    public void startStream() {
        startStream(getEndPointConnection());
    }

    /** The address clients connect to: rtsp://<this device's IPv4 address>:<port>/ */
    public String getEndPointConnection() {
        return "rtsp://" + localAddress() + ":" + port + "/";
    }

    @Override
    protected boolean connect(String url) {
        if (port <= 0 || port > 65535) {
            post(() -> connectChecker.onConnectionFailedRtsp("Invalid port " + port));
            return false;
        }
        log("RTSP server (" + videoCodec + ") at " + url);
        post(() -> connectChecker.onConnectionStartedRtsp(url));
        return true;
    }

    @Override
    protected void fail(String reason) {
        post(() -> connectChecker.onConnectionFailedRtsp(reason));
    }

    @Override
    protected void disconnect() {
        post(() -> connectChecker.onDisconnectRtsp());
    }

    private static String localAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
            // No interfaces to list: fall back to the loopback address.
        }
        return "127.0.0.1";
    }
}

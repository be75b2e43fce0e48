// Stand-in for the RTMP streaming library (rtmp-rtsp-stream-client-java, rtplibrary), which no registry serves: own code.
package com.pedro.rtplibrary.rtmp;

import android.content.Context;
import android.net.Uri;

import com.pedro.rtmp.utils.ConnectCheckerRtmp;
import com.pedro.rtplibrary.base.DisplayBase;

/** Streams the screen to an rtmp:// endpoint (see DisplayBase: nothing is sent). */
public class RtmpDisplay extends DisplayBase {
    private final ConnectCheckerRtmp connectChecker;

    public RtmpDisplay(Context context, boolean useOpengl, ConnectCheckerRtmp connectChecker) {
        super(context, useOpengl);
        this.connectChecker = connectChecker;
    }

    @Override
    protected boolean connect(String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || !"rtmp".equals(uri.getScheme()) || uri.getHost() == null || uri.getHost().isEmpty()
                || uri.getPath() == null || uri.getPath().length() < 2) {
            post(() -> connectChecker.onConnectionFailedRtmp("Endpoint malformed, should be: rtmp://ip:port/appname/streamname"));
            return false;
        }
        // Unlike the library, which opens a socket and later calls onConnectionSuccessRtmp, this
        // stub connects to nothing and never reports success.
        post(() -> connectChecker.onConnectionStartedRtmp(url));
        return true;
    }

    @Override
    protected void fail(String reason) {
        post(() -> connectChecker.onConnectionFailedRtmp(reason));
    }

    @Override
    protected void disconnect() {
        post(() -> connectChecker.onDisconnectRtmp());
    }
}

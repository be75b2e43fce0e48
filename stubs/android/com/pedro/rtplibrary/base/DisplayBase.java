// Stand-in for the RTMP streaming library (rtmp-rtsp-stream-client-java, rtplibrary), which no registry serves: own code.
package com.pedro.rtplibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pedro.encoder.utils.CodecUtil;

/**
 * Streams the screen to an endpoint. This stand-in keeps the configuration and the endpoint and
 * reports the connection's start or failure; it captures and sends nothing.
 */
public abstract class DisplayBase {
    private static final String TAG = "DisplayBase";

    protected final Context context;
    private boolean logs;
    private CodecUtil.Force videoForce = CodecUtil.Force.FIRST_COMPATIBLE_FOUND;
    private CodecUtil.Force audioForce = CodecUtil.Force.FIRST_COMPATIBLE_FOUND;
    private int resultCode;
    private Intent data;
    private boolean videoPrepared;
    private boolean audioPrepared;
    private boolean audioMuted;
    private boolean streaming;

    public DisplayBase(Context context, boolean useOpengl) {
        this.context = context;
    }

    /** Checks the endpoint and reports to the listener; true when the connection starts. */
    protected abstract boolean connect(String url);

    /** Ends the connection to the endpoint. */
    protected abstract void disconnect();

    /** Reports to the listener that the connection could not start. */
    protected abstract void fail(String reason);

    public void setLogs(boolean enable) {
        logs = enable;
    }

    public void setForce(CodecUtil.Force videoForce, CodecUtil.Force audioForce) {
        this.videoForce = videoForce;
        this.audioForce = audioForce;
    }

    /** The screen-capture permission's answer, used when the stream starts. */
    public void setIntentResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public boolean prepareVideo(int width, int height, int fps, int bitrate, int rotation, int dpi) {
        videoPrepared = width > 0 && height > 0 && fps > 0 && bitrate > 0 && dpi > 0;
        log("prepareVideo " + width + "x" + height + "@" + fps + " " + bitrate + "bps: " + videoPrepared);
        return videoPrepared;
    }

    public boolean prepareAudio() {
        audioPrepared = true;
        return true;
    }

    /** Starts streaming to url; without a prepared video or a capture permission nothing starts. */
    public void startStream(String url) {
        if (!videoPrepared || data == null) {
            streaming = false;
            fail("Not prepared or no capture permission (result " + resultCode + ")");
            return;
        }
        streaming = connect(url);
    }

    public void stopStream() {
        if (streaming) {
            streaming = false;
            disconnect();
        }
        videoPrepared = false;
        audioPrepared = false;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void enableAudio() {
        audioMuted = false;
    }

    public void disableAudio() {
        audioMuted = true;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    /** Listener calls come later on the main thread, as the library's connection thread would make them. */
    protected void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    protected void log(String message) {
        if (logs) {
            Log.i(TAG, message);
        }
    }
}

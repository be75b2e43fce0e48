// Stand-in for the RTMP streaming library (rtmp-rtsp-stream-client-java, rtplibrary), which no registry serves: own code.
package com.pedro.encoder.utils;

public final class CodecUtil {
    private CodecUtil() {
    }

    /** Which encoder an encoder choice prefers. */
    public enum Force {
        FIRST_COMPATIBLE_FOUND, SOFTWARE, HARDWARE
    }
}

// Stand-in for the RTSP server library (RTSP-Server, com.pedro.rtspserver), which no registry serves: own code.
package com.pedro.rtsp.rtsp;

/** The video codec a stream is encoded with. */
public enum VideoCodec {
    H264, H265
}

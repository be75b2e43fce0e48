/*
 * Bundles the push settings: listening port, OpenGL flag, codec, encoder selection policy for
 * video and audio, video parameters, optional audio info and a log switch. DEFAULT is a ready-made
 * H264 setup.
 */
package com.z.pusher.info

import com.pedro.encoder.utils.CodecUtil
import com.pedro.rtsp.rtsp.VideoCodec

/**
 * 推流配置文件。
 * useOpengl 默认传false
 * videoCodec 目前默认传H264
 * 监听端口默认1935
 */
data class PusherOption(
    val port: Int = 1935,
    val useOpengl: Boolean = false,
    val videoCodec: VideoCodec,
    val videoForce: CodecUtil.Force,
    val audioForce: CodecUtil.Force,
    val videoInfo: VideoInfo = VideoInfo.DEFAULT_720P,
    val audioInfo: AudioInfo? = null,
    val enableLog:Boolean = false
){
    companion object{
        /**
         * DEFAULT keeps port 1935, OpenGL off, 720P video, no audio info and logging off.
         */
        val DEFAULT = PusherOption(
            videoCodec = VideoCodec.H264,
            videoForce = CodecUtil.Force.FIRST_COMPATIBLE_FOUND,
            audioForce = CodecUtil.Force.FIRST_COMPATIBLE_FOUND
        )
    }
}

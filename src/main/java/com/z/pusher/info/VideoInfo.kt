/*
 * Immutable video encoding parameters, with two shared presets that differ only in size and
 * bitrate.
 */
package com.z.pusher.info

/**
 * 视频参数。
 * 默认提供720P和1080P参数。
 */
data class VideoInfo (
    /** 视频宽 */
    val width: Int,
    /** 视频高 */
    val height: Int,
    /** 帧率 */
    val fps: Int,
    /** 码率 */
    val bitrate: Int,
    /** 旋转方向，负责视频内容是横向还是纵向 */
    val rotation: Int,
    /** 屏幕密度 */
    val dpi: Int
){
    companion object{
        /**
         * 1024*3600 gives 3,686,400; the 1080P preset's 1024*4800 gives 4,915,200.
         */
        val DEFAULT_720P = VideoInfo(1280, 720, 30, 1024*3600, 0, 320)
        val DEFAULT_1080P = VideoInfo(1920, 1080, 30, 1024*4800, 0, 320)
    }
}

/*
 * Turns control actions, such as push start and stop, course and material selection, media
 * playback, zoom, ranking, timer and formation, into small JSON command strings, and hands each
 * one to a single registered listener for broadcast. Every send method builds a map keyed by fixed
 * names, serializes it with toJsonStr, logs it and forwards it to mListener. Nothing is queued or
 * retried, so setListener must be called before any send, or the command is only logged. Inbound
 * text takes the opposite path through onReceiveMsg, which parses it as a JSON object and acts on
 * just one key.
 */
package com.z.pusher.util

import android.util.Log
import cn.valdenex.app.util.WSCommands
import com.z.pusher.ZVideoPushMgr
import com.z.pusher.ZVideoPushRtmpMgr
import com.z.pusher.toJsonStr
import org.json.JSONObject

/**
 *    指令监听发送
 *
 * 推流开始 {"start":"rtmp地址"}
 * 推流暂停 {"stop":""}
 */
object CommandMonitor {
    /**
     * Single listener slot shared by every send method; it stays null until setListener runs, and
     * while it is null the safe call makes each send a silent no-op after logging.
     */
    private var mListener: CommandListener? = null

    /**
     * Receives the already-serialized JSON text; how it is delivered to other devices is left to
     * the implementer.
     */
    interface CommandListener {

        //发送广播
        fun onBroadcastMsg(data: String)
    }

    /**
     * Replaces any previous listener rather than adding one, so only the most recently registered
     * receiver gets messages.
     */
    fun setListener(listener: CommandListener){
        mListener = listener
    }

    /**
     *  摄像头推流同步
     */
    fun sendVideoPushStart(url:String) {
        // The map is built twice, once for the log and once for delivery; both produce the same
        // text, since the URL is the only variable part.
        Log.i("CommandMonitor 开始同步", mapOf("start" to url).toJsonStr())
        mListener?.onBroadcastMsg(mapOf("start" to url).toJsonStr())
    }

    /**
     *  摄像头推流同步
     */
    fun sendVideoPushEnd() {
        Log.i("CommandMonitor 暂停同步", mapOf("stop" to "").toJsonStr())
        mListener?.onBroadcastMsg(mapOf("stop" to "").toJsonStr())
    }

    /**
     *  课程同步
     */
    fun sendCourseSync(courseId: String) {
        // Course and material commands carry one key and no resource id, unlike the media commands
        // below, which always pair RESOURCE_ID with an action key.
        val str = mapOf(WSCommands.COURSE_ID to courseId).toJsonStr()
        Log.i("CommandMonitor 课程同步", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  素材定位
     */
    fun sendMaterialLocation(materialId: String) {
        val str = mapOf(WSCommands.MATERIAL to materialId).toJsonStr()
        Log.i("CommandMonitor 素材定位", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频播放
     */
    fun sendVideoPlay(resourceId: String) {
        // Play and stop share the VIDEO_PLAY key and differ only in the START or STOP value, so a
        // receiver tells them apart by value; mapOf keeps insertion order, with the resource id
        // first.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.VIDEO_PLAY to WSCommands.START).toJsonStr()
        Log.i("CommandMonitor 开始播放", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频暂停
     */
    fun sendVideoStop(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.VIDEO_PLAY to WSCommands.STOP).toJsonStr()
        Log.i("CommandMonitor 暂停播放", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频循环播放
     */
    fun sendVideoCylePlay(resourceId: String) {
        // Loop and single play both use CYLE_PLAY and differ only in the value, so switching modes
        // sends the same key with the other constant.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.CYLE_PLAY to WSCommands.CYLE_PLAY_VALUE).toJsonStr()
        Log.i("CommandMonitor 循环播放", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频单次播放(取消循环播放)
     */
    fun sendVideoSinglePlay(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.CYLE_PLAY to WSCommands.SINGLE_PLAY_VALUE).toJsonStr()
        Log.i("CommandMonitor 单次播放", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频播放速度
     */
    fun sendVideoPlaySpeed(resourceId: String,speed: String) {
        // The speed text is passed through unchecked; an empty or non-numeric string is sent
        // as-is, and its meaning is left to the receiver.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.PLAY_SPEED to speed).toJsonStr()
        Log.i("CommandMonitor 视频慢速播放指令", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频全屏播放
     */
    fun sendVideoFullScreen(resourceId: String) {
        // Enter and exit full screen reuse the FULL_SCREEN key with two different values.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.FULL_SCREEN to WSCommands.FULL_SCREEN_VALUE).toJsonStr()
        Log.i("CommandMonitor 全屏播放", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频退出全屏播放
     */
    fun sendVideoExitFullScreen(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.FULL_SCREEN to WSCommands.FULL_SCREEN_EXIT).toJsonStr()
        Log.i("CommandMonitor 退出全屏播放", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频调亮
     */
    fun sendVideoLightAdd(resourceId: String) {
        // Brightness and volume each reuse the shared ADD and DECREASE values under their own key,
        // so one step up or down is sent per call, not an absolute level.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.LIGHT to WSCommands.ADD).toJsonStr()
        Log.i("CommandMonitor 调亮", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频调暗
     */
    fun sendVideoLightDecrease(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.LIGHT to WSCommands.DECREASE).toJsonStr()
        Log.i("CommandMonitor 调暗", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频音量调大
     */
    fun sendVideoSoundAdd(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.SOUND to WSCommands.ADD).toJsonStr()
        Log.i("CommandMonitor 音量调大", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  视频音量调小
     */
    fun sendVideoSoundDecrease(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.SOUND to WSCommands.DECREASE).toJsonStr()
        Log.i("CommandMonitor 音量调小", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  音频播放
     */
    fun sendAudioPlay(resourceId: String) {
        // Audio reuses the START and STOP values that video play uses, but under the MP3 key, so
        // the key alone separates audio from video.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.MP3 to WSCommands.START).toJsonStr()
        Log.i("CommandMonitor 播放音频", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  音频暂停播放
     */
    fun sendAudioStop(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.MP3 to WSCommands.STOP).toJsonStr()
        Log.i("CommandMonitor 停止播放音频", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  音频进度
     */
    fun sendAudioProgress(resourceId: String,progress: String) {
        // Progress is forwarded as the caller's string, with no range check or unit conversion
        // here.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.MP3_PROGRESS to progress).toJsonStr()
        Log.i("CommandMonitor 音频进度", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  图片放大
     */
    fun sendPictureZoomEnlarge(resourceId: String) {
        // Enlarge and narrow are relative steps on the PIC_ZOOM key; no zoom level is kept in this
        // object.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.PIC_ZOOM to WSCommands.PIC_ZOOM_ENLARGE).toJsonStr()
        Log.i("CommandMonitor 图片放大", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  图片缩小
     */
    fun sendPictureZoomNarrow(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.PIC_ZOOM to WSCommands.PIC_ZOOM_NARROW).toJsonStr()
        Log.i("CommandMonitor 图片缩小", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  评价-个人
     */
    fun sendRankPersonal(resourceId: String) {
        // The four rank methods differ only in the RANK_TYPE value sent with the resource id.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.RANK_TYPE to WSCommands.RANK_TYPE_PERSONAL).toJsonStr()
        Log.i("CommandMonitor 评价-个人", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  评价-小组
     */
    fun sendRankGroup(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.RANK_TYPE to WSCommands.RANK_TYPE_GROUP).toJsonStr()
        Log.i("CommandMonitor 评价-小组", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  评价-考勤
     */
    fun sendRankCheck(resourceId: String) {
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.RANK_TYPE to WSCommands.RANK_TYPE_CHECK).toJsonStr()
        Log.i("CommandMonitor 评价-考勤", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  测试项-时间类或测试项-数值类，显示单项成绩排行
     */
    fun sendRankTest(resourceId: String) {
        // Logs a fixed description and the payload as two separate entries instead of one tagged
        // entry.
        val str = mapOf(WSCommands.RESOURCE_ID to resourceId, WSCommands.RANK_TYPE to WSCommands.RANK_TYPE_TEST).toJsonStr()
        Log.i("CommandMonitor", "测试项-时间类或测试项-数值类，显示单项成绩排行")
        Log.i("CommandMonitor ", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  计时器
     */
    fun sendTimer(time:String) {
        // The time string goes out alone under the TIME key, with no resource id.
        val str = mapOf(WSCommands.TIME to time).toJsonStr()
        Log.i("CommandMonitor 计时器", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  1列横队
     */
    fun sendAssemblyOne() {
        // Each formation method sends ASSEMBLE with a different constant; the value chosen follows
        // the method name, not the label in the comment above it.
        val str = mapOf(WSCommands.ASSEMBLE to WSCommands.ONE_ASSEMBLE).toJsonStr()
        Log.i("CommandMonitor 1列横队", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  2列横队
     */
    fun sendAssemblyTwo() {
        val str = mapOf(WSCommands.ASSEMBLE to WSCommands.TWO_ASSEMBLE).toJsonStr()
        Log.i("CommandMonitor 2列横队", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  4列横队
     */
    fun sendAssemblyThree() {
        val str = mapOf(WSCommands.ASSEMBLE to WSCommands.THREE_ASSEMBLE).toJsonStr()
        Log.i("CommandMonitor 4列横队", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  快速集合
     */
    fun sendAssemblyFour() {
        val str = mapOf(WSCommands.ASSEMBLE to WSCommands.FOUR_ASSEMBLE).toJsonStr()
        Log.i("CommandMonitor 快速集合", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  心跳
     */
    fun sendHeart() {
        // Fixed payload with no arguments, so every heartbeat string is identical.
        val str = mapOf(WSCommands.HEART to WSCommands.HEART_OK).toJsonStr()
        Log.i("CommandMonitor 心跳", str)
        mListener?.onBroadcastMsg(str)
    }

    /**
     *  直接发送消息
     */
    fun sendMessage(params: String) {
        // Forwards the caller's text unchanged, with no JSON wrapping or validation, so any format
        // the listener accepts can be sent.
        Log.i("CommandMonitor 心跳", params)
        mListener?.onBroadcastMsg(params)
    }

    /**
     * 接收到 指令
     */
    fun onReceiveMsg(msg: String?) {
        // Null, empty and whitespace-only input return before parsing, so no exception is raised
        // for them.
        if (msg.isNullOrBlank()) return
        try {
            // Text that is not a JSON object throws here and is swallowed by the empty catch, so
            // malformed commands are ignored without a log.
            val obj = JSONObject(msg)
            // Only the presence of the key is tested and its value is ignored, so both
            // {"destroy":""} and {"destroy":1} stop streaming. Both stop calls share this try, so
            // if the first throws, the second is skipped.
            if (obj.keys().asSequence().contains("destroy")) {
                // This is the only inbound command handled here; it stops the screen push that
                // the app runs (RTMP), then the RTSP server without sending the stop command back
                // (it throws, and is dropped, while that server has never been configured).
                ZVideoPushRtmpMgr.stopStreaming()
                ZVideoPushMgr.stopStreaming(false)
            }
        } catch (e:Exception) { }
    }
}

/*
 * Holds everything the timer editing screen shows in one data class that fulfills TimerEditState.
 * The grid reads timerList and marks a card selected when selectTimeId has the same timeId.
 */
package cn.valdenex.app.ui.course.timer

import android.media.MediaPlayer
import cn.valdenex.app.data.course.TimeInfo

/**
 * Defaults describe an idle screen: createTempTimers() fills the list, nothing is selected, the
 * action is RESET, isFinish is true and the countdown text is built from 0.
 */
data class TimerEditUIState(
    override val timerList: List<TimeInfo> = createTempTimers(),
    override val error: Result<*>? = null,
    override val timerAction: TimerAction = TimerAction.RESET,
    override val editTime: Boolean = false,
    override val selectTimeId: TimeInfo? = null,
    /**
     * 铃声
     */
    var mediaPlayer: MediaPlayer? = null,
    /**
     * 编辑信息
     */
    var editTimeInfo: TimeInfo? = null,
    /**
     * 是否运行
     */
    var isRun: Boolean = false,
    /**
     * 是否结束
     */
    var isFinish: Boolean = true,
    /**
     * 是否同步
     */
    override var isSync: Boolean = false,
    /**
     * 是否显示Dialog
     */
    var isShowDialog: Boolean = false,

    var millisUntilFinished: Long = 0L,
    var leftTimeFormatedStrings: Array<String> = CountDownTimerUtil.getLeftTimeFormatedStrings(0),
) : TimerEditState

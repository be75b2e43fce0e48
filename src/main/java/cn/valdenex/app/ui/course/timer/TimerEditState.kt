/*
 * Read-only view of the timer screen's state, except isSync, which implementers may reassign.
 */
package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

interface TimerEditState {
    val timerList: List<TimeInfo>
    val error: Result<*>?
    var isSync: Boolean
    val timerAction: TimerAction
    val editTime: Boolean
    val selectTimeId: TimeInfo?
}

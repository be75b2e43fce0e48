/*
 * Defines the three commands a timer can receive: reset, start and pause.
 */
package cn.valdenex.app.ui.course.timer

enum class TimerAction {
    RESET, START, PAUSE
}

/*
 * Enumerates the two queue actions, START and STOP, as constants.
 */
package cn.valdenex.app.ui.course.queue

enum class QueueAction {
    START,
    STOP
}

/*
 * Enumerates the two queue actions, START and STOP, that CameraState may carry.
 */
package cn.valdenex.app.ui.course.camera

enum class QueueAction {
    START, STOP;
}

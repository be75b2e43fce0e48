/*
 * Declares the read-only view of camera screen state that CameraUIState implements.
 */
package cn.valdenex.app.ui.course.camera

import cn.valdenex.app.data.course.QueueInfo

interface CameraState {
    val queueList: List<QueueInfo>
    val selectQueue: QueueInfo?
    val error: Result<*>?
    val action: QueueAction?
}

/*
 * Implements CameraState as a data class, defaulting to an empty list and null selection, error
 * and action.
 */
package cn.valdenex.app.ui.course.camera

import cn.valdenex.app.data.course.QueueInfo

data class CameraUIState(
    override val queueList: List<QueueInfo> = emptyList<QueueInfo>(),
    override val selectQueue: QueueInfo? = null,
    override val error: Result<*>? = null,
    override val action: QueueAction? = null,
) : CameraState

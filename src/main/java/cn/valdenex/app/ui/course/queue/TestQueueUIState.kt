/*
 * Immutable implementation of the queue screen state. By default the list is empty and nothing is
 * selected, pending or loading, and copy() changes single fields.
 */
package cn.valdenex.app.ui.course.queue

import cn.valdenex.app.data.course.QueueInfo

data class TestQueueUIState(
    override val queueList: List<QueueInfo> = emptyList(),
    override val selectQueue: QueueInfo? = null,
    override val error: Result<Unit>? = null,
    override val action: QueueAction? = null,
    override val isLoading: Boolean = false
) : TestQueueState

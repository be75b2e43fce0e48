/*
 * Read-only contract for the queue screen: queues, selection, error, pending action and loading
 * flag.
 */
package cn.valdenex.app.ui.course.queue

import cn.valdenex.app.data.course.QueueInfo

interface TestQueueState {
    val queueList: List<QueueInfo>
    val selectQueue: QueueInfo?
    val error: Result<Unit>?
    val action: QueueAction?
    val isLoading: Boolean
}

/*
 * Wraps a read-only list of queue entries as resultData.
 */
package cn.valdenex.app.ui.course.queue

class QueryQueueList(
    val resultData: List<QueryQueueListItem>
)

/*
 * Holds a string field and a wrapped queue list, both read-only.
 */
package cn.valdenex.app.ui.course.queue

class LectureAssemblyQueueOutput(
    val system_returnBelong: String,
    val query_queue_list: QueryQueueList
)

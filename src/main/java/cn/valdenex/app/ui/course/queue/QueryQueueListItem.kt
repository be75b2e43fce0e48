/*
 * Holds one queue entry's texts, name, integer playback time and two identifiers.
 */
package cn.valdenex.app.ui.course.queue

class QueryQueueListItem(
    val instructions: String,
    val queueScript: String,
    val queueName: String,
    val playbackTime: Int,
    val zvgp_CollectionQueueInformationTable_id: String,
    val id: String
)

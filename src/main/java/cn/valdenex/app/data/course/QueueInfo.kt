/*
 * Pairs queueName with queueId; both are var, so edits change equals and hashCode.
 */
package cn.valdenex.app.data.course

data class QueueInfo(var queueName: String, var queueId: String)

/*
 * Holds timerName, a Long countDown and timeId; every field is mutable var.
 */
package cn.valdenex.app.data.course

data class TimeInfo(var timerName: String, var countDown: Long, var timeId: String)

/*
 * Builds six QueueInfo entries whose name and id end in 0 to 5.
 */
@file:JvmName("CameraViewModelKt")

package cn.valdenex.app.ui.course.camera

import cn.valdenex.app.data.course.QueueInfo

fun createTempQueue(): List<QueueInfo> = (0 until 6).map { QueueInfo("四列纵队$it", "XXX$it") }

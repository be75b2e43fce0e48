/*
 * Holds a teacher ID and a type; create only forwards both to the constructor.
 */
package cn.valdenex.app.data.screen

/**
 * 设备在线同步
 */
data class DevicesLive(
    val teacherId: String, // 老师ID
    val type: String
) {
    companion object{
        fun create(teacherId: String, type: String) = DevicesLive(teacherId, type)
    }
}

/*
 * Pairs a non-null login device string with a teacher id.
 */
package cn.valdenex.app.data.course

data class DeviceStatusInput(
    val loginDevice: String,
    val teacherId: String
)

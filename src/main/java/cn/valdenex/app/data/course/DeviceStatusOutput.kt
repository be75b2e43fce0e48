/*
 * Immutable data class holding eight string fields describing a login session; equality compares
 * all eight.
 */
package cn.valdenex.app.data.course

data class DeviceStatusOutput(
    val id: String,
    val loginStatus: String,
    val loginAccount: String,
    val loginDevice: String,
    val loginTime: String,
    val openCoursewareName: String,
    val loginDescription: String,
    val clazzIds: String
)

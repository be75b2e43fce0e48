package cn.valdenex.app.data.screen

/**
 * Body returned by deviceLive; every field, port included, is a String.
 */
data class DevicesLiveReq(
    val id: String, // 设备ID
    val syncDate: String, // 同步时间
    val address: String, // IP地址
    val rtmpAddress: String, // 服务器RTMP地址
    val port: String, // 端口
    val statusFlag: String
)

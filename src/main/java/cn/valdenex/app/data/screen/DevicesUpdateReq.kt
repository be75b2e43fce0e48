/*
 * Carries a teacher ID, an address and a type; create only forwards its three arguments to the
 * constructor.
 */
package cn.valdenex.app.data.screen

/**
 * 小灰板在线更新
 */
data class DevicesUpdateReq(
    val teacherId: String, // 老师ID
    val address: String, // 地址
    val type: String
) {
    companion object {
        fun create(teacherId: String, address: String, type: String) = DevicesUpdateReq(teacherId, address, type)
    }


}

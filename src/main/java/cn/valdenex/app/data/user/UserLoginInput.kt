/*
 * Carries login credentials and a client number; loginType defaults to "2" and clientType to
 * "pad".
 */
package cn.valdenex.app.data.user

data class UserLoginInput(
    val account: String,
    val password: String,
    val clientNo: String,
    val loginType: String = "2",
    val clientType: String = "pad"
)

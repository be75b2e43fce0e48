/*
 * Pairs a uuid with a columns object; either may be absent.
 */
package cn.valdenex.app.data.user

data class UserInfoZvgpBeum(
    val columns: UserInfoColumns?,
    val uuid: String?
)

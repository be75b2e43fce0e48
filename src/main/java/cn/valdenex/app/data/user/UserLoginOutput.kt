/*
 * Holds the out_token string that login returns inside its ApiResponse; it cannot be null.
 */
package cn.valdenex.app.data.user

data class UserLoginOutput(
    val out_token: String
)

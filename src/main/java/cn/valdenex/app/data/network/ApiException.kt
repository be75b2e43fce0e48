/*
 * Wraps a failed ApiResponse as an exception whose message is msg, else status, else a fixed
 * fallback.
 */
package cn.valdenex.app.data.network

class ApiException(private val code: Int, message: String) : RuntimeException(message) {
    constructor(response: ApiResponse<*>) : this(
        response.code,
        response.msg ?: response.status ?: "网络错误"
    )

    override fun toString(): String {
        return message ?: ""
    }
}

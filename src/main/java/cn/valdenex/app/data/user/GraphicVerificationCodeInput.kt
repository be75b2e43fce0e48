/*
 * Wraps a single mutable phone string as one request value.
 */
package cn.valdenex.app.data.user

data class GraphicVerificationCodeInput(
    var phone: String
)

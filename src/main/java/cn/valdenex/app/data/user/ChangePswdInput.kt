/*
 * Mutable data class bundling phone, teacher id, codes and password together.
 */
package cn.valdenex.app.data.user

data class ChangePswdInput(
    var phone: String,
    var teacherId: String,
    var msgCode: String,
    var pwd: String,
    var code: String
)

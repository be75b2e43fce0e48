/*
 * Holds the change-password form's fields as Compose state, so writing any property recomposes the
 * code that reads it. rememberChangePasswordState creates one instance and keeps it across
 * recompositions. It builds a new one when any of its five keys changes, and the new instance
 * drops earlier edits, including error and timer values.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap

/**
 * 修改密码界面使用的状态组件
 * @param level 密码安全等级
 * @param password 新密码
 * @param passwordCheck 二次输入密码
 * @param code 验证码
 * @param imageCode 图形验证码
 * @param error 出错信息
 * @param codeImage 验证码图像
 * @param codeTime 验证码重发时间
 * @param hasTimer 是否需要计时
 */
@Stable
class ChangePasswordState(
    level: PasswordSecurityLevel,
    password: String,
    passwordCheck: String,
    code: String,
    imageCode: String,
    error: String,
    codeImage: ImageBitmap,
    codeTime: Int,
    hasTimer: Boolean
) {
    var level by mutableStateOf(level)
    var password by mutableStateOf(password)
    var passwordCheck by mutableStateOf(passwordCheck)
    var code by mutableStateOf(code)
    var imageCode by mutableStateOf(imageCode)
    var error by mutableStateOf(error)
    var codeImage by mutableStateOf(codeImage)
    /**
     * The countdown uses the Int-specific state holder, which avoids boxing the number.
     */
    var codeTime by mutableIntStateOf(codeTime)
    var isHasTimer by mutableStateOf(hasTimer)
}

@Composable
fun rememberChangePasswordState(
    level: PasswordSecurityLevel = PasswordSecurityLevel.LOW,
    password: String = "",
    passwordCheck: String = "",
    code: String = "",
    imageCode: String = "",
) = remember(level,password,passwordCheck,code,imageCode){
    // Only five fields come from the caller. The error starts empty, the image is a 1×1 bitmap,
    // the time is zero and there is no timer.
    ChangePasswordState(
        level = level,
        password = password,
        passwordCheck = passwordCheck,
        code = code,
        imageCode = imageCode,
        error = "",
        codeImage = ImageBitmap(1, 1),
        codeTime = 0,
        hasTimer = false
    )
}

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
 * Each field is snapshot state, so writes from ChangePasswordViewModel recompose whatever reads
 * them.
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

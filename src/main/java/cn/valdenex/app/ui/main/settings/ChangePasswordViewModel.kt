/*
 * Drives a change-password screen by reading and writing a shared, mutable ChangePasswordState
 * that the screen must assign to state before any method runs. queryGVC loads the image code for
 * the current user's phone, sendMsgCode sends an SMS code and runs a one-second countdown on a
 * background Timer, and commitChangePwd validates the inputs before submitting them through the
 * repository. Results and validation messages all go into state.error, and the strength methods
 * write state.level.
 */
package cn.valdenex.app.ui.main.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.data.user.UserRepository
import cn.valdenex.app.logic.UserManager
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.util.toast
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    val router: MainRouter = MainEmptyRouter,
    private val userManager: UserManager,
    private val repository: UserRepository
) : ViewModel() {
    //注意要先赋值才能初始化
    val userInfo: StateFlow<UserInfo?> = userManager.userInfo
    lateinit var state: ChangePasswordState
    val pswStrengths = arrayOf("\\d", "[a-z]", "[A-Z]", "\\W")

    fun queryGVC(){
        viewModelScope.launch {
            // Without a phone number or when the request fails, nothing changes and no error is
            // shown.
            val phone = userInfo.value?.phone?:return@launch
            val bm = repository.queryGVC(phone).getOrNull()?:return@launch
            state.codeImage = bm
            Log.d("df", state.codeImage.toString())
        }
    }

    fun clearError() {
        state.error = ""
    }

    fun commitChangePwd() {
        // Checks run in this order and stop at the first failure, so only one message shows and no
        // request is made until every field passes.
        if (state.password.isEmpty()) {
            state.error = "请输入新密码"
            return
        }
        if (state.password != state.passwordCheck) {
            state.error = "两次输入密码不一致"
            return
        }
        if (state.code.isEmpty()) {
            state.error = "请输入短信验证码"
            return
        }
        if (state.imageCode.isEmpty()) {
            state.error = "请输入图形验证码"
            return
        }
        viewModelScope.launch {
            val phone = userInfo.value?.phone?:return@launch
            val teacherId = userInfo.value?.teacherId?:return@launch
            repository.changePswd(phone, teacherId, state.code,state.imageCode, state.password)
                .fold(
                    onSuccess = {
                        // A platform toast outlives this screen, which the pop removes at once.
                        toast("修改密码成功")
                        router.pop()
                    },
                    onFailure = { state.error = it.message ?: "" }
                )
        }
    }

    fun sendMsgCode() {
        if (state.codeTime > 0) return
        viewModelScope.launch {
            // Without a phone number nothing is sent, so no countdown starts.
            val phone = userInfo.value?.phone?:return@launch
            synchronized(this@ChangePasswordViewModel) {
                state.codeTime = 300
                // One Timer runs at a time; a send during a countdown just resets codeTime to 300 and
                // the same timer counts it down.
                if (!state.isHasTimer) {
                    state.isHasTimer = true
                    // First tick fires at once, so 300 becomes 299 immediately, then drops by one each
                    // second; at 0 (also when the screen leaves) the timer ends.
                    Timer().schedule(object: TimerTask() {
                        override fun run() {
                            synchronized(this@ChangePasswordViewModel) {
                                if (state.codeTime != 0) state.codeTime-- else { state.isHasTimer = false; cancel() }
                            }
                        }
                    }, 0L, 1000L)
                }
            }
            // The countdown is already running before this result arrives, so a failed send still
            // leaves it counting.
            val r = repository.sendMsg(phone)
            // Success is also reported through the error field.
            if(r.isSuccess) state.error = "发送验证码成功"
            else state.error = "发送验证码失败"
        }
    }

    fun pswStrength(psw: String) {
        /*
            弱： 纯数字/小写/大写/特殊字符/其它纯字符
            中： 数字和小写/数字和大写/小写和大写/四种组合中两种
            强： 四种组合中三种/四种都有
        */
        state.level = PasswordSecurityLevel.LOW
        if (psw.length < 6) return
        // Counts the character classes present; for example "abc123" has digits and lowercase, so
        // n is 2 and the level is MEDIUM.
        var n = if (Pattern.matches(".*[0-9]+.*", psw)) 1 else 0
        if (Pattern.matches(".*[a-z]+.*", psw)) n++
        if (Pattern.matches(".*[A-Z]+.*", psw)) n++
        if (Pattern.matches(".*\\W+.*", psw)) n++
        when (n) {
            1 -> state.level = PasswordSecurityLevel.LOW
            2 -> state.level = PasswordSecurityLevel.MEDIUM
            3, 4 -> state.level = PasswordSecurityLevel.HIGH
        }
    }

    fun pswStrength2(psw: String): PasswordSecurityLevel {
        // Letters form a single class here, so "abcDEF1" counts 2 (MEDIUM) while "Abc12!x" counts
        // 3 (HIGH).
        val s = arrayOf("\\d", "[a-zA-Z]", "\\W")
        val level: PasswordSecurityLevel
        if (psw.length < 6){
            level = PasswordSecurityLevel.LOW
            state.level = level
            return level
        }
        var n = 0
        if (s[0].toRegex().containsMatchIn(psw)){
            n++
        }
        if (s[1].toRegex().containsMatchIn(psw)){
            n++
        }
        if (s[2].toRegex().containsMatchIn(psw)){
            n++
        }
        // Logs whether the whole password is digits, because matches needs the full string rather
        // than one occurrence.
        Log.d("modes",s[0].toRegex().matches(psw).toString())
        // The else branch covers n of 0, such as underscores only.
        level = when (n) {
            1 -> PasswordSecurityLevel.LOW
            2 -> PasswordSecurityLevel.MEDIUM
            3 -> PasswordSecurityLevel.HIGH
            else -> PasswordSecurityLevel.LOW
        }
        state.level = level
        return level
    }
}

/*
 * Holds the login screen's state in a flow and turns user actions into changes to it. input and
 * check record the form fields. login validates them and, if they pass, launches requestLogin,
 * which calls UserManager and on success sets hasUser. fetchData stores the agreement URL that
 * onAgreementClick needs; until then that click does nothing.
 */
package cn.valdenex.app.ui.login

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.MainActivity
import cn.valdenex.app.logic.UserManager
import cn.valdenex.app.ui.EmptyRouter
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import cn.valdenex.app.util.toast
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import xxd.pj.PJMainActivity

class LoginViewModel(val router: Router = EmptyRouter, private val userManager: UserManager): ViewModel() {

    private val _state = MutableStateFlow(LoginScreenUIState())
    /**
     * Exposed as a read-only StateFlow so observers can collect the state but only this class can
     * write it.
     */
    val state: StateFlow<LoginScreenState> = _state

    suspend fun fetchData() {
        // A failed or null result leaves userAgreement unchanged, with no error shown.
        userManager.userRepository.userAgreement().getOrNull()?.let { url ->
            _state.update { it.copy(userAgreement = url) }
        }
    }

    // Applies the state change asynchronously in the view model scope
    private fun update(function: (LoginScreenUIState) -> LoginScreenUIState) {
        viewModelScope.launch {
            _state.update(function)
        }
    }

    fun input(kind: LoginInputKind, value: String) {
        when (kind) {
            LoginInputKind.ACCOUNT -> update { it.copy(account = value) }
            LoginInputKind.PASSWORD -> update { it.copy(password = value) }
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is reported: with the box
     * unchecked and the account empty, only the agreement message is set as error.
     */
    fun login() {
        val state = _state.value

        if (!state.checked) {
            _state.update { it.copy(error = Result.success("请阅读并勾选《用户协议》和《隐私协议》")) }
            return
        }
        if (state.account.isEmpty()) {
            _state.update { it.copy(error = Result.success("请输入账号")) }
            return
        }
        if (state.password.isEmpty()) {
            _state.update { it.copy(error = Result.success("请输入密码")) }
            return
        }

        viewModelScope.launch {
            requestLogin()
        }
    }

    fun onAgreementClick() {
        // Returns silently when fetchData has not stored a URL yet or could not get one.
        val url = _state.value.userAgreement ?: return
        router.navigate(Route.Web.resolve(url, "用户协议"))
    }

    fun onPrivacyClick() {
        router.navigate(Route.PrivacyWeb)
    }

    fun check(checked: Boolean) {
        _state.update { it.copy(checked = checked) }
    }

    fun startPJMainActivity(context: MainActivity) {
        val intent = Intent()
        intent.setClass(context, PJMainActivity::class.java)
        context.startActivity(intent)
    }

    private suspend fun requestLogin() {
        // Account and password are read again here, not taken from login's earlier snapshot.
        val state = _state.value
        val mobile = state.account
        val password = state.password
        val res = userManager.login(
            account = mobile,
            password = password,
        )
        // The return skips the state update, so hasUser stays false and any earlier error stays.
        res.onFailure {
            toast("账号或密码不正确，请重试！", true)
            return
        }
        // Success clears any error still shown and sets hasUser, which LoginScreen turns into Main.
        _state.update { it.copy(error = null, hasUser = true) }
    }

    /**
     * Sets error back to null, for example after the screen has shown the message.
     */
    fun cleanError() {
        viewModelScope.launch {
            _state.update { it.copy(error = null) }
        }
    }
}

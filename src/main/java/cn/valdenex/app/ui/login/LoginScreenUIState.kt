package cn.valdenex.app.ui.login

import kotlin.Result

/**
 * Internal to the module (LoginViewModel holds it); the defaults form the starting state of empty
 * fields, unchecked, and no user.
 */
internal data class LoginScreenUIState(
    override val error: Result<*>? = null,
    override val isLoading: Boolean = false,
    override val account: String = "",
    override val password: String = "",
    override val hasUser: Boolean = false,
    override val checked: Boolean = false,
    override val privacyPolicy: String? = null,
    override val userAgreement: String? = null,
) : LoginScreenState

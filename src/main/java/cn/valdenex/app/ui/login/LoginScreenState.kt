/*
 * Read-only login screen state, implemented by the internal LoginScreenUIState data class.
 */
package cn.valdenex.app.ui.login

import kotlin.Result

sealed interface LoginScreenState {
    val error: Result<*>?
    val isLoading: Boolean
    val account: String
    val password: String
    val hasUser: Boolean
    val checked: Boolean

    val privacyPolicy: String?
    val userAgreement: String?
}

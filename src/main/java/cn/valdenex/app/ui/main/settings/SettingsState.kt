/*
 * Immutable settings-screen snapshot: policy text, dialog and PC-logout result flags, loading
 * flag, error.
 */
package cn.valdenex.app.ui.main.settings

data class SettingsState(
    val privacyPolicy: String? = null,
    val isShowCloseDialog: Boolean = false,
    val isLoading: Boolean = false,
    val isShowPCLogoutSuccess: Boolean = false,
    val isShowPCLogoutError: Boolean = false,
    val error: Result<*>? = null
)

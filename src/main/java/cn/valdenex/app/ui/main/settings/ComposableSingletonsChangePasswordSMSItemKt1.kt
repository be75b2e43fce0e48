/*
 * Shows the SMS hint placeholder by passing the main_change_password_sms_hint string id to
 * TextFieldPlaceholder.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composable

import cn.valdenex.app.android.R
import cn.valdenex.app.view.TextFieldPlaceholder

internal val ComposableSingletonsChangePasswordSMSItemKt1: @Composable () -> Unit = {
    TextFieldPlaceholder(R.string.main_change_password_sms_hint)
}

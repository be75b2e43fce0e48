/*
 * Shows the image password placeholder by passing the main_change_password_image_password string
 * id to TextFieldPlaceholder.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composable

import cn.valdenex.app.android.R
import cn.valdenex.app.view.TextFieldPlaceholder

internal val ComposableSingletonsChangePasswordImageItemKt1: @Composable () -> Unit = {
    TextFieldPlaceholder(R.string.main_change_password_image_password)
}

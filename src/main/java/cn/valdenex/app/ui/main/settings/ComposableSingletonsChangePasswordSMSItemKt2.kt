/*
 * Supplies the send label for the SMS item: a Text of main_change_password_send in the theme's
 * surface color, styled the same as the confirm label.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

internal val ComposableSingletonsChangePasswordSMSItemKt2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.main_change_password_send),
        color = AppColor.surface
    )
}

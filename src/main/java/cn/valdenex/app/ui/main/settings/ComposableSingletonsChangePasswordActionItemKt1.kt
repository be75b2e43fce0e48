/*
 * Supplies the confirm label for the change-password action row: a Text of the app_confirm string
 * resource, drawn in the theme's surface color.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

internal val ComposableSingletonsChangePasswordActionItemKt1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_confirm),
        color = AppColor.surface
    )
}

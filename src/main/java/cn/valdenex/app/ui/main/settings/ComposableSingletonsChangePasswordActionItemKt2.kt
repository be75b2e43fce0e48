/*
 * Supplies the cancel label for the change-password action row as a Text of the app_cancel string,
 * with no explicit color, unlike the confirm label.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.valdenex.app.android.R

internal val ComposableSingletonsChangePasswordActionItemKt2: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_cancel)
    )
}

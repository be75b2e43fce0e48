/*
 * Supplies the logout label as a Text of the main_settings_logout string, with no explicit color
 * or size.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.valdenex.app.android.R

internal val ComposableSingletonsSettingsScreenKt9: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.main_settings_logout)
    )
}

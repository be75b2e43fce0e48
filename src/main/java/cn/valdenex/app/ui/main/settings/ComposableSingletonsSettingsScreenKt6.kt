/*
 * Supplies a cancel label from the app_cancel string in AppColor.x666 at 14 sp. Unlike the
 * change-password cancel label, it sets both a color and a size.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

internal val ComposableSingletonsSettingsScreenKt6: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_cancel),
        color = AppColor.x666,
        fontSize = 14.sp
    )
}

/*
 * Supplies a Text reading 关闭, meaning close, in AppColor.x666 at 14 sp. Lambda 3 of the settings
 * screen draws the same content.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor

internal val ComposableSingletonsSettingsScreenKt1: @Composable RowScope.() -> Unit = {
    Text(
        text = "关闭",
        color = AppColor.x666,
        fontSize = 14.sp
    )
}

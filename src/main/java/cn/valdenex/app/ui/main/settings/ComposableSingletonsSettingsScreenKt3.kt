/*
 * Supplies a second close label, 关闭, in AppColor.x666 at 14 sp, the same content as lambda 1 of
 * the settings screen.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor

internal val ComposableSingletonsSettingsScreenKt3: @Composable RowScope.() -> Unit = {
    Text(
        text = "关闭",
        color = AppColor.x666,
        fontSize = 14.sp
    )
}

/*
 * Supplies a Text reading 马上退出, meaning log out now, in AppColor.x343435 at 14 sp, which sets it
 * apart from the x666 close and cancel labels.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor

internal val ComposableSingletonsSettingsScreenKt5: @Composable RowScope.() -> Unit = {
    Text(
        text = "马上退出",
        color = AppColor.x343435,
        fontSize = 14.sp
    )
}

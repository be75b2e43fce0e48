/*
 * Shows a centered 14 sp question asking whether to log out the PC side. It is padded 50 dp at the
 * sides, 42 dp above and 35 dp below before filling the width, matching the success and failure
 * messages.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val ComposableSingletonsSettingsScreenKt7: @Composable () -> Unit = {
    Text(
        text = "您是否退出PC端登录状态",
        modifier = Modifier.padding(50.dp, 42.dp, 50.dp, 35.dp).fillMaxWidth(),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

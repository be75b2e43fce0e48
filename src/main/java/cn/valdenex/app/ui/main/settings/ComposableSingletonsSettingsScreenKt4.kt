/*
 * Shows a centered 14 sp message saying the PC side has logged out. It uses the same 50, 42, 50,
 * 35 dp padding and full width as the failure message, so both lay out alike.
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

internal val ComposableSingletonsSettingsScreenKt4: @Composable () -> Unit = {
    Text(
        text = "您的PC端已成功退出登录状态",
        modifier = Modifier.padding(50.dp, 42.dp, 50.dp, 35.dp).fillMaxWidth(),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

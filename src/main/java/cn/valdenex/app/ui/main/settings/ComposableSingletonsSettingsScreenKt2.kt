/*
 * Shows a centered 14 sp message saying the PC side failed to log out and asking to try again. The
 * padding is 50 dp at start and end, 42 dp at top and 35 dp at bottom, and fillMaxWidth comes
 * after it, so the text centers across the full width inside those insets.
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

internal val ComposableSingletonsSettingsScreenKt2: @Composable () -> Unit = {
    Text(
        text = "您的PC端未能成功退出登录状态，请再次尝试",
        modifier = Modifier.padding(50.dp, 42.dp, 50.dp, 35.dp).fillMaxWidth(),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

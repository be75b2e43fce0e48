package cn.valdenex.app.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import cn.valdenex.app.ui.theme.AppTheme

@Preview
@Composable
fun ButtonsPreview() {
    // The theme wrapper has no content, so this preview renders nothing inside it.
    AppTheme {
    }
}

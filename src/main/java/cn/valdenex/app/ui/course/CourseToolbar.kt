package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Created once per file, so row slots get the same label instances.
 */
private val lambda1: @Composable RowScope.() -> Unit = {
    Text("下载课件")
}

private val lambda2: @Composable RowScope.() -> Unit = {
    Text("移动授课")
}

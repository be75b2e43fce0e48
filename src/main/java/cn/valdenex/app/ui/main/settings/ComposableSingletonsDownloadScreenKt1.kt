/*
 * Supplies a Text reading 全选, meaning select all, as a fixed literal rather than a string
 * resource.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val ComposableSingletonsDownloadScreenKt1: @Composable RowScope.() -> Unit = {
    Text(
        text = "全选"
    )
}

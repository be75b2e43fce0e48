/*
 * Supplies a Text reading 结束编辑, meaning finish editing, as a fixed literal with no styling.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val ComposableSingletonsDownloadScreenKt3: @Composable RowScope.() -> Unit = {
    Text(
        text = "结束编辑"
    )
}

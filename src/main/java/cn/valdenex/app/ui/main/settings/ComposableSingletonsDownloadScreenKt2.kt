/*
 * Supplies a Text reading 删除, meaning delete, as a fixed literal with no styling.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val ComposableSingletonsDownloadScreenKt2: @Composable RowScope.() -> Unit = {
    Text(
        text = "删除"
    )
}

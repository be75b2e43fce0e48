package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Held as one top-level value, so every composition reuses this label lambda.
 */
private val lambda1: @Composable RowScope.() -> Unit = {
    Text("取消")
}

/*
 * Holds three plain-text composables with hardcoded labels, two for RowScope button slots and one
 * at 12 sp, each kept once on a singleton object.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCourseScreenKt {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = "发送")
    }
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(text = "取消")
    }
    internal val lambda_3: @Composable () -> Unit = {
        Text(text = "发送JSON", fontSize = 12.sp)
    }
}

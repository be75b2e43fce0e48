/*
 * Row-scoped composable content showing a fixed Chinese text label, not a string resource.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val MaterialToolbarLambda3: @Composable RowScope.() -> Unit = {
    Text(text = "移动授课")
}

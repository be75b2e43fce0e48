/*
 * Draws a 0.5 dp divider in the theme's divider colour.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valdenex.app.ui.theme.AppColor

/**
 * A thin vertical divider as high as its row.
 */
@Composable
fun VerticalLine(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so any height or padding it sets bounds what
    // fillMaxHeight fills.
    Box(
        modifier
            .fillMaxHeight()
            .width(0.5.dp)
            .background(AppColor.Divider)
    )
}

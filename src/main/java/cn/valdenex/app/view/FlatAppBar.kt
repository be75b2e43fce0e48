/*
 * Builds a flat top bar with a styled title on the left and a row of actions pushed to the right.
 * Both sit inside a Material TopAppBar whose shadow is turned off, so the bar blends with the
 * background colour it is given.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor

/**
 * This padding is used unless the caller passes its own, and it leaves more room above the content
 * than below.
 */
private val defaultPadding = PaddingValues(start = 26.dp, top = 20.dp, end = 26.dp, bottom = 8.dp)

@Composable
fun FlatAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentPadding: PaddingValues = defaultPadding,
    title: @Composable RowScope.() -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        modifier,
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        contentPadding = contentPadding
    ) {
        // The title is drawn in 14sp text in the app's onSurface colour, unless the title lambda
        // sets its own style.
        ProvideTextStyle(TextStyle(color = AppColor.onSurface, fontSize = 14.sp)) { title() }
        // This row fills the width left after the title, and spacing aligned to End places the
        // actions at the right edge, 10dp apart and aligned to the top.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
            verticalAlignment = Alignment.Top,
            content = actions
        )
    }
}

/*
 * Lays out a full-size horizontal panel for the group-add screen, placing the caller's row content
 * at the top-left of a white card with fixed outer margins and inner padding.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Padding before background leaves a transparent margin of 26dp at the sides and 36dp at the
 * bottom, and the second padding then insets the content 24dp inside the white area.
 */
@Composable
fun GroupAddBody(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) = Row(
    modifier
        .fillMaxSize()
        .padding(start = 26.dp, top = 0.dp, end = 26.dp, bottom = 36.dp)
        .background(Color.White)
        .padding(24.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
    content = content
)

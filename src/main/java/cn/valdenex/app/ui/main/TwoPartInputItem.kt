/*
 * Draws a fixed-height, tappable selector row showing the caller's value, or a grey hint when that
 * value is empty, with a right chevron at the end. It keeps no state: selected only switches the
 * border colour, and taps go straight to onClick.
 */
package cn.valdenex.app.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.util.rgb
import cn.valdenex.app.android.R

/**
 * hint is a string resource id, read only when value is empty, so value "" shows the hint text
 * while "A1" shows "A1".
 */
@Composable
fun TwoPartInputItem(
    value: String,
    hint: Int,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // clickable comes before border and padding, so the whole bordered 36dp area, padding
    // included, takes taps.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .height(36.dp)
            .border(
                width = 0.5.dp,
                color = if (selected) Color(0xFF47C6B9) else Color.rgb(0xDDDDDD),
                MaterialTheme.shapes.small
            )
            .padding(start = 13.dp, end = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // maxLines = 1 keeps long values within the fixed row height.
        Text(
            text = if (value.isEmpty()) stringResource(hint) else value,
            color = if (value.isEmpty()) Color(0xFFABABAB) else AppColor.onSurface,
            fontSize = 12.sp,
            maxLines = 1
        )
        // With a null contentDescription, accessibility services skip this icon.
        Image(
            painter = painterResource(R.drawable.ic_main_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(11.dp)
        )
    }
}

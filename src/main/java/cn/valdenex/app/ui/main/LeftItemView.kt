/*
 * Draws one selectable row of a left-side menu: an icon and a bold label whose tint and background
 * switch between two color sets depending on selected, followed by a fixed gap. The caller owns
 * the selection state and supplies onClick; the row only reports taps through selectable, which
 * also exposes the selected state to accessibility services.
 */
package cn.valdenex.app.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.util.rgb

@Composable
fun LeftItemView(
    modifier: Modifier = Modifier,
    item: LeftItem,
    selected: Boolean,
    onClick: () -> Unit
) {
    val icon = if (selected) item.selectedIcon else item.normalIcon
    // Selected rows use the two fixed RGB colors, others use white and AppColor.x666; the one tint
    // applies to both icon and text.
    val bac = if (selected) Color.rgb(0xE9FDFB) else Color.White
    val color = if (selected) Color.rgb(0x36ACA0) else AppColor.x666

    // Because selectable comes before background and padding, the tap area covers the full 48dp
    // row, including the left inset.
    Row(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .selectable(
                selected = selected,
                onClick = onClick
            )
            .background(bac)
            .padding(start = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null content description marks the icon as decorative, so the label supplies the
        // accessible text.
        Icon(
            painter = painterResource(icon),
            null,
            modifier = Modifier.size(20.dp),
            tint = color
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(item.title),
            color = color,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // This Spacer sits outside the Row and is emitted into the caller's layout, so in a Column it
    // adds 15dp below each item.
    Spacer(modifier = Modifier.size(15.dp))
}

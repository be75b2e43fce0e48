/*
 * Draws a fixed-width, scrollable column of numbered gray tiles, one for each index from 0 until
 * count, and reports a tapped tile's index through onClick. The tile whose index equals selected
 * gets a border. Every tile is built on one shared base modifier, and each adds its own click
 * handler and optional border on top. Two empty boxes after the tiles leave extra space at the
 * bottom of the list.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor

@Composable
fun CourseLeftView(
    selected: Int,
    count: Int,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit = {},
) {
    // With no keys, this chain is built once and kept across recompositions. Padding comes before
    // background, so the gray fills only the inset area. In the 182dp column a tile is 182 - 56 =
    // 126dp wide and 126 × 4 / 7 = 72dp tall.
    val itemModifier = remember {
        Modifier.padding(start = 28.dp, top = 20.dp, end = 28.dp)
            .background(Color(0xFF737373), RoundedCornerShape(5.dp))
            .fillMaxWidth()
            .aspectRatio(7 / 4f)
    }
    // The rounded background has corners only on the left side.
    LazyColumn(
        modifier.width(182.dp).fillMaxHeight()
            .background(Color(0xFFE0E0E0), RoundedCornerShape(5.dp, 0.dp, 0.dp, 5.dp)),
    ) {
        items(count) {
            // The lambda is remembered per onClick and index, so it is only rebuilt when one of
            // them changes.
            val clickModifier = itemModifier.clickable(onClick = remember(onClick, it) { { onClick(it) } })
            // A selected value outside 0 until count matches no index, so no tile is highlighted.
            Box(
                (if (it == selected) clickModifier.border(
                    2.dp,
                    AppColor.primary,
                    RoundedCornerShape(5.dp)
                ) else clickModifier),
                Alignment.Center,
            ) {
                // The label is one-based: index 0 shows 1.
                Text(
                    text = "${it + 1}",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // This empty box uses the same padding and 7:4 ratio as a tile but has no background or
        // click handler.
        item {
            Box(
                Modifier.padding(28.dp, 20.dp).aspectRatio(7 / 4f),
                Alignment.Center,
            ) {
            }
        }
        // Adds a 40dp gap after the last entry.
        item {
            Box(
                modifier = Modifier.height(40.dp)
            )
        }
    }
}

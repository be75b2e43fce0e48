/*
 * Lays out a horizontally scrolling strip of material tiles above a position counter, in a column
 * split two parts to one by weight. The strip shows one tile per FileBean in materialList, with an
 * add icon at each end. The counter is built from index and the size of items. The caller's
 * modifier goes to the outer column.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valdenex.app.ui.course.material.MaterialItem
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppIcon
import com.google.android.exoplayer2.ExoPlayer
import gc.entity.FileBean

@Composable
fun TechMaterial(
    index: Int,
    selected: MaterialItem,
    items: List<Pair<MaterialItem, ExoPlayer>>,
    materialList: List<FileBean> = listOf(),
    modifier: Modifier = Modifier,
    onSelect: (MaterialItem) -> Unit = {}
) {
    // Both children share the column's height by weight 2f and 1f, so with 300 dp available the
    // strip gets 200 dp and the counter 100 dp.
    Column(modifier) {
        // The 36 dp top padding lowers everything inside the strip's share. With no horizontal
        // padding, the end icons reach the row's edges when scrolled there.
        LazyRow(
            modifier = Modifier
                .weight(2f),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 36.dp,
                end = 0.dp,
                bottom = 0.dp
            )
        ) {
            // This leading add icon uses fillMaxHeight, which stretches its white background over
            // the strip's full height.
            item {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .background(color = AppColor.bgColorWhite)
                        .fillMaxHeight()
                ) {
                    Icon(imageVector = AppIcon.AddCircle, contentDescription = null)
                }
            }
            // Each tile's width follows from the strip height through the 5:3 ratio. A 164 dp tall
            // slot gives a tile about 273 dp wide, with the 8 dp horizontal padding taken inside
            // that box.
            items(materialList) { item ->
                Box(
                    modifier = Modifier
                        .aspectRatio(5f / 3f)
                        .clickable { }
                ) {
                    TeachItemView(
                        item,
                        Modifier
                            .padding(horizontal = 8.dp))
                }
            }
            // This trailing add icon matches the leading one, so the tiles sit between two icons
            // even when materialList is empty.
            item {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .background(color = AppColor.bgColorWhite)
                        .fillMaxHeight()
                ) {
                    Icon(imageVector = AppIcon.AddCircle, contentDescription = null)
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // The counter is one-based: index 0 with three items reads "1/3".
            Text(text = "${index + 1}/${items.size}", color = AppColor.x999_0d7)
        }
    }
}

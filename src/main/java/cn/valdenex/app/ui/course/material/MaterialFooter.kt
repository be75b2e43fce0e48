/*
 * Shows material items as a horizontally scrolling strip of fixed-size tiles, each with its id in
 * a dark badge at the top-end corner. The caller holds the selection: the tile whose id equals
 * selected's id is outlined, none is when selected is null, and a tap only reports the item
 * through onSelect.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.util.then

@Composable
fun MaterialFooterItem(item: MaterialItem, modifier: Modifier = Modifier) {
    Box(modifier.background(color = Color(0xFFCCCCCC)))
}

@Composable
fun MaterialFooter(items: List<MaterialItem>, selected: MaterialItem?, modifier: Modifier = Modifier, onSelect: (MaterialItem) -> Unit = {}) {
    // Padding comes before size, so each tile takes 145 by 105 dp. With the row's 6 dp padding,
    // that leaves a 12 dp gap at both edges and between tiles.
    val itemModifier = remember {
        Modifier
            .padding(horizontal = 6.dp, vertical = 12.dp)
            .size(width = 133.dp, height = 81.dp)
    }

    val badgeModifier = remember {
        Modifier
            .size(width = 23.dp, height = 21.dp)
            .background(color = Color(0x88000000), shape = RoundedCornerShape(topEnd = 5.dp, bottomStart = 5.dp))
    }

    LazyRow(modifier = modifier
        .background(color = Color(0xFFE0E0E0))
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(horizontal = 6.dp)) {
        // Ids serve as lazy-list keys, so they must be unique within items.
        items(items, key = { it.id }) { item ->
            // The selected item gets a border in the primary colour
            Box(itemModifier.then(selected?.id == item.id) { self ->
                self.border(width = 2.dp, color = AppColor.primary, shape = RoundedCornerShape(5.dp))
            }
                .padding(6.dp)
                .clickable { onSelect(item) }) {
                // The 6 dp padding shrinks the content and the clickable area to 121 by 69 dp,
                // inside the border.
                MaterialFooterItem(item, Modifier.fillMaxSize())

                Text("${item.id}", modifier = badgeModifier.align(alignment = Alignment.TopEnd), color = Color.White, textAlign = TextAlign.Center)
            }
        }
    }
}

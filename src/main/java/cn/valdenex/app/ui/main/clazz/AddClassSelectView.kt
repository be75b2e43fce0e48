/*
 * Shows a list of items as a vertical column of small centered pills and reports which one the
 * user taps. AddClassSelectView scrolls the items in a LazyColumn and passes each item's label,
 * plus whether it equals `selected`, to AddClassItem. AddClassItem draws one fixed-size row and
 * highlights it when selected. No selection state is kept here, so the caller must pass a new
 * `selected` after `onSelect` for the highlight to move.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.util.rgb

@Composable
fun <T : Comparable<T>> AddClassSelectView(
    modifier: Modifier = Modifier,
    selected: T? = null,
    items: List<T> = listOf(),
    keySelector: ((T) -> Any)? = null,
    textSelector: (T) -> String = Any?::toString,
    onSelect: (T) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.rgb(0xf1f1f1)),
        contentPadding = PaddingValues(vertical = 36.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(
            count = items.size,
            key = keySelector?.let { ks -> { index: Int -> ks(items[index]) } },
        ) {
            val v = items[it]
            AddClassItem(
                text = textSelector(v),
                isSelected = v == selected,
            ) { onSelect(v) }
        }
    }
}

@Composable
private fun AddClassItem(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit = {},
) {
    val bgColor = if (isSelected) Color.rgb(0xe9fdfb) else Color.White
    Row(
        modifier = Modifier
            .background(bgColor, RoundedCornerShape(3.dp))
            .width(150.dp)
            .height(30.dp)
            .clickable(onClick = onClick)
            .let {
                // Only the selected row gets the primary-colored outline; other rows keep the
                // modifier chain unchanged.
                if (isSelected) {
                    it.border(0.5f.dp, AppColor.primary, RoundedCornerShape(3.dp))
                } else it
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One line only, so long labels are cut at the row's 150dp width.
        Text(
            text,
            color = AppColor.onSurface,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
fun AddClassSelectViewPreview() = AppTheme {
    val years = listOf("2022", "2021", "2020", "2019", "")
        .flatMap { listOf(it) }
    AddClassSelectView(
        items = years,
        selected = "2020",
        modifier = Modifier.height(200.dp),
    )
}

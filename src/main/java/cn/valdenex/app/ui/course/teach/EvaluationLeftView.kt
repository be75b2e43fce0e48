/*
 * Draws a dark rounded panel with an optional row of title tabs above a scrolling list of
 * evaluation items, each shown as a text button. The function keeps no state of its own. Which tab
 * and which item are highlighted comes only from selectedTitle and selectedItem, and taps only go
 * out through onSelectTitle and onSelect. The caller must pass the new selection back in for the
 * highlight to move.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.teach.EvaluationItem
import cn.valdenex.app.ui.theme.AppColor

@Composable
fun EvaluationLeftView(
    modifier: Modifier = Modifier,
    titles: List<NamedValue> = emptyList(),
    selectedTitle: NamedValue? = null,
    items: List<EvaluationItem> = emptyList(),
    selectedItem: EvaluationItem? = null,
    onSelectTitle: (NamedValue) -> Unit = {},
    onSelect: (EvaluationItem) -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.background(Color(0xFF353535), RoundedCornerShape(6.dp))
    ) {

        // With an empty titles list the tab row is left out entirely and only the item list is
        // drawn.
        if (titles.isNotEmpty()) {
            // A null selectedTitle falls back to index 0, so the first tab is marked active.
            TabRow(
                selectedTabIndex = selectedTitle?.let { titles.indexOf(it) } ?: 0,
                modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 10.dp),
                backgroundColor = Color.Transparent,
                contentColor = Color.White
            ) {
                titles.forEach { title ->
                    Tab(
                        selected = selectedTitle == title,
                        onClick = { onSelectTitle(title) },
                        text = { Text(text = title.name) }
                    )
                }
            }
        }

        LazyColumn {
            // No key is given, so rows are tracked by their position in the list.
            items(items = items) { item ->

                val colors = if (selectedItem == item) {
                    ButtonDefaults.textButtonColors(
                        backgroundColor = AppColor.primary
                    )
                } else {
                    ButtonDefaults.textButtonColors()
                }

                val stroke: BorderStroke? = if (selectedItem == item) {
                    null
                } else {
                    BorderStroke(Dp.Hairline, AppColor.X999)
                }

                TextButton(
                    onClick = { onSelect(item) },
                    modifier = Modifier.padding(horizontal = 40.dp),
                    border = stroke,
                    colors = colors
                ) {
                    // fillMaxWidth stretches the label across the button, so the centered
                    // alignment centers it within the 40.dp insets.
                    Text(
                        text = item.name,
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

            }
        }
    }
}

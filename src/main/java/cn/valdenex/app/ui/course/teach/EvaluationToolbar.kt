/*
 * Draws a toolbar with a cancel text button stacked above a horizontally scrolling tab row, one
 * tab per item labelled by title, and a confirm button to the right. The caller owns the
 * selection: tapping a tab only reports the item through onSelect, and the highlight moves once
 * the caller passes that item back as value.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.view.PrimaryButton

/**
 * Holds no state of its own, and every callback defaults to a no-op, so any action the caller
 * leaves out does nothing.
 */
@Composable
fun EvaluationToolbar(
    items: List<NamedValue>,
    value: NamedValue?,
    title: (NamedValue) -> String,
    modifier: Modifier = Modifier,
    onSelect: (NamedValue) -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // A null value marks the first tab. A value not found in items makes indexOf return -1, so no
    // tab is marked and no indicator is drawn; neither is one for an empty items list.
    val selectedIndex = value?.let { items.indexOf(it) } ?: 0

    Column(Modifier.then(modifier)) {
        Row(Modifier.padding(horizontal = 18.dp)) {
            // The weight gives the cancel button and tab row all width left after the confirm
            // button is measured.
            Column(Modifier.weight(1f)) {
                TextButton(onClick = onCancel, content = ComposableSingletonsEvaluationToolbar.lambda_1)
                // The indicator uses getOrNull because selectedIndex can be -1, which has no tab
                // position.
                ScrollableTabRow(
                    selectedTabIndex = selectedIndex,
                    backgroundColor = Color.Transparent,
                    contentColor = Color.White,
                    indicator = { tabPositions ->
                        tabPositions.getOrNull(selectedIndex)?.let { TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(it)) }
                    },
                    divider = ComposableSingletonsEvaluationToolbar.lambda_2,
                ) {
                    // Tabs follow items order, so index lines up with indexOf; with duplicate
                    // items indexOf finds the first match, so only that copy is marked.
                    items.forEachIndexed { index, item ->
                        Tab(
                            selected = selectedIndex == index,
                            onClick = { onSelect(item) },
                            text = { Text(title(item)) },
                        )
                    }
                }
            }
            PrimaryButton(onClick = onConfirm, modifier = Modifier.padding(top = 20.dp)) { ComposableSingletonsEvaluationToolbar.lambda_3(this) }
        }
        // Sits outside the padded Row, so the divider spans the full width.
        Divider(color = Color(0xFF434343), thickness = Dp.Hairline)
    }
}

/*
 * Shows a dialog 270 dp wide that asks whether to clear the search history. The confirm button
 * calls onConfirm, while the cancel button and any dismiss request both call onDismissRequest, so
 * the caller decides when to hide it.
 */
package cn.valdenex.app.ui.main.course.search

import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valdenex.app.view.FlatDialog

@Composable
fun SearchLabelClearAlert(
    onDismissRequest: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    FlatDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = "清空")
            }
        },
        modifier = Modifier.width(270.dp),
        dismissButton = {
            TextButton(onClick = onDismissRequest) {
                Text(text = "取消")
            }
        },
        text = { Text(text = "确认清空搜索历史？") },
    )
}

/*
 * Shows a dialog for picking one class from a list and reports the outcome through a single
 * callback. ClassSelectDialog keeps the pending pick in local state and passes it to
 * ClassSelectDialogBody for display. The body reports each tap back, which updates that state.
 * Nothing reaches the caller until a button is pressed or the dialog is dismissed: confirm passes
 * the pending pick, while cancel and dismissal pass null.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.CheckButton
import cn.valdenex.app.view.FlatDialog

@Composable
fun ClassSelectDialog(
    selected: ClassInfo? = null,
    classes: List<ClassInfo> = listOf(),
    title: String = "请选择授课班级",
    confirm: String = "上课",
    onSelect: (ClassInfo?) -> Unit = { },
) {
    // Seeded from selected only on first composition, since remember has no key, so later changes
    // to selected are ignored while the dialog stays composed. It can still be null when confirm
    // is pressed, in which case the caller gets null just as for cancel.
    var local by remember { mutableStateOf(selected) }
    FlatDialog(
        onDismissRequest = { onSelect(null) },
        confirmButton = {
            TextButton(onClick = { onSelect(local) }) {
                Text(confirm)
            }
        },
        modifier = Modifier.width(260.dp),
        dismissButton = {
            TextButton(
                onClick = { onSelect(null) },
                content = { Text("取消") },
                colors = ButtonDefaults.textButtonColors(contentColor = AppColor.x666),
            )
        },
        title = { Text(title) },
        text = {
            ClassSelectDialogBody(
                selected = local,
                classes = classes,
                onSelect = { local = it })
        }
    )
}

@Composable
fun ClassSelectDialogBody(
    selected: ClassInfo? = null,
    classes: List<ClassInfo> = listOf(),
    onSelect: (ClassInfo) -> Unit = { },
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 29.dp, end = 29.dp, bottom = 20.dp)
            .height(155.dp)
            .width(200.dp),
    ) {
        // Items are keyed by id, so ids in classes must be unique; LazyColumn rejects duplicate
        // keys.
        itemsIndexed(classes, key = { _, i -> i.id }) { index, clazz ->
            Row(
                modifier = Modifier
                    .clickable { onSelect(clazz) }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = clazz.name,
                    Modifier.weight(1f),
                    color = AppColor.onSurface,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                // Checked state comes from equality with selected, and both this button and the
                // row tap choose the class, so tapping the checked one keeps it checked rather
                // than clearing it.
                CheckButton(
                    selected = clazz == selected,
                    onSelect = { onSelect(clazz) })
            }
            // Adds a gap after each row except the last: with three classes, indices 0 and 1 get
            // 27dp and index 2 gets none.
            Spacer(Modifier.size(if (index == (classes.size - 1)) 0.dp else 27.dp))
        }
    }
}

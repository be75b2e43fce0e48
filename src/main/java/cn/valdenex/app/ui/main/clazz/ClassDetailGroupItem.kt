/*
 * Draws one entry of a class-group list: a tappable row with the group name, its students' names
 * and an arrow button, then a divider. The row and the arrow both pass the same group to onClick.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.data.grade.ClassGroup
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.ImageButton

// Student names of the group, joined with a full-width comma
val ClassGroup.studentNames: String
    get() = students.joinToString(separator = "，") { it.name }

@Composable
fun ClassDetailGroupItem(
    group: ClassGroup,
    modifier: Modifier = Modifier,
    onClick: (ClassGroup) -> Unit = {}
) {
    Column(modifier = modifier) {
        // Any tap on the row reports the group, not only taps on the arrow.
        Row(
            modifier = Modifier.clickable { onClick(group) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 1 and 3 split the width left beside the 44dp button 1:3; with 200dp left,
            // the name gets 50dp and the student names get 150dp.
            Text(
                text = group.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = AppColor.onSurface,
                fontSize = 12.sp,
            )
            // An empty student list yields empty text here.
            Text(
                text = group.studentNames,
                modifier = Modifier.weight(3f),
                color = AppColor.onSurface,
                fontSize = 12.sp
            )
            // Calls the same callback as the row, so the arrow adds no separate action.
            ImageButton(
                onClick = { onClick(group) },
                modifier = Modifier.size(44.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null
                )
            }
        }
        // Sits below the Row inside the Column, so each item ends with its own separator.
        Divider(color = Color(0xFFEEEEEE), thickness = 0.5.dp)
    }
}

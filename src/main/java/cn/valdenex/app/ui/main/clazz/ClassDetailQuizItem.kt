/*
 * Draws one entry of a class's quiz list: the date part of the test's creation time, the first
 * test item's name and an arrow button, with a thin divider below. Tapping the row or the arrow
 * calls the same onClick. A null testProject is allowed and leaves both texts empty.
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
import cn.valdenex.app.data.grade.ClassTestEntity
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.ImageButton

@Composable
fun ClassDetailQuizItem(
    modifier: Modifier = Modifier,
    testProject: ClassTestEntity? = null,
    onClick: () -> Unit = {}
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.clickable {
                onClick()
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keeps only the text before the first space of creationTime; a time with no space
            // shows whole, and a null entity or time shows an empty string. With weights 1f and
            // 3f, this text gets a quarter of the width left after the 44dp button, and the name
            // gets three quarters.
            Text(
                testProject?.creationTime?.split(" ")?.get(0) ?: "",
                modifier = Modifier
                    .padding(start = 15.dp)
                    .weight(1f),
                color = AppColor.onSurface,
                fontSize = 12.sp
            )
            // Reads only the first entry of zvgp_whyg. getOrNull returns null for an empty list,
            // so an empty or null list, or a missing columns or testItemName, shows an empty
            // string instead of throwing.
            Text(
                testProject?.zvgp_whyg?.getOrNull(0)?.columns?.testItemName ?: "",
                modifier = Modifier.weight(3f),
                color = AppColor.onSurface,
                fontSize = 12.sp
            )
            // Repeats the row's onClick, so the arrow acts the same as the rest of the row.
            ImageButton(
                onClick = {
                    onClick()
                },
                modifier = Modifier.size(44.dp)
            ) {
                Icon(
                    Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    tint = AppColor.onSurface
                )
            }
        }

        // Sits in the Column outside the clickable Row, so it is not part of the tap area.
        Divider(color = Color(0xFFEEEEEE), thickness = 0.5.dp)
    }
}

/*
 * Draws a stateless header row with two grey 12sp labels for a group table, with a thin light
 * divider under it. The caller supplies only the modifier.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor

@Composable
fun ClassDetailGroupHeader(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weights 1 and 3 share the width left after the 44dp box. In a 360dp row, the
            // remaining 316dp splits into 79dp and 237dp, and the 16dp start padding falls inside
            // the first part.
            Text(
                text = "小组名称",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = AppColor.x999,
                fontSize = 12.sp
            )
            Text(
                text = "小组成员",
                modifier = Modifier.weight(3f),
                color = AppColor.x999,
                fontSize = 12.sp
            )
            // This empty box reserves 44dp at the end of the row, so neither label can use that
            // space.
            Box(modifier = Modifier.size(44.dp))
        }
        Divider(color = Color(0xffeeeeee), thickness = 0.5.dp)
    }
}

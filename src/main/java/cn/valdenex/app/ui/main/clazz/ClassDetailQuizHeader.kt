/*
 * Draws a fixed header for a quiz list: one row holding a time label and an item label in grey
 * 12sp text, then a thin divider; only the outer column takes the caller's modifier.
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
fun ClassDetailQuizHeader(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights split the width left after the 44dp box 1:3, so a 360dp row gives this slot
            // 79dp, 63dp of it for text after the 16dp padding.
            Text(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                text = "测试时间",
                color = AppColor.X999,
                fontSize = 12.sp,
            )
            Text(
                modifier = Modifier.weight(3f),
                text = "测试项目",
                color = AppColor.X999,
                fontSize = 12.sp,
            )
            // Empty box keeps the last 44dp of the row free of labels.
            Box(modifier = Modifier.size(44.dp))
        }
        // Half-dp light grey rule under the labels.
        Divider(
            color = Color(0xFFEEEEEE),
            thickness = 0.5.dp,
        )
    }
}

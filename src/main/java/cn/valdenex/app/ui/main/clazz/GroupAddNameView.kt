/*
 * Shows a list of names as a bordered grid of equal-width, centred grey chips, three to a row; the
 * three previews fill it with 4, 6 and 10 copies of one name to show a partial, a full and a
 * wrapping last row.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme

@Composable
fun GroupAddNameView(modifier: Modifier = Modifier, students: List<String> = listOf()) {
    // Fixed(3) splits the width into three equal cells, so 10 names give rows of 3, 3, 3 and 1.
    LazyVerticalGrid(columns = GridCells.Fixed(3),
        modifier = modifier
            .border(0.5.dp, Color(0xFFDDDDDD), RoundedCornerShape(3.dp))
            .padding(11.dp)
    ) {
        // With the default empty list only the bordered, padded frame is drawn.
        items(students) { student ->
            val modifier = Modifier
                .padding(5.dp)
                .width(64.dp)
                .background(Color(0xFFF4F5F5), RoundedCornerShape(3.dp))
                .padding(vertical = 8.dp)
            Text(student, modifier, AppColor.x666, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }
}


@Preview(name = "实体店面", showBackground = true)
@Composable
fun GroupAddNameViewPreview() {
    AppTheme {
        val students = arrayListOf<String>().apply {
            repeat(4) {
                add("张三")
            }
        }
        GroupAddNameView(students = students)
    }
}

@Preview(name = "实体店面", showBackground = true)
@Composable
fun GroupAddNameViewPreview2() {
    AppTheme {
        val students = arrayListOf<String>().apply {
            repeat(6) {
                add("张三")
            }
        }
        GroupAddNameView(students = students)
    }
}

@Preview(name = "实体店面", showBackground = true)
@Composable
fun GroupAddNameViewPreview3() {
    AppTheme {
        val students = arrayListOf<String>().apply {
            repeat(10) {
                add("张三")
            }
        }
        GroupAddNameView(students = students)
    }
}

/*
 * Renders a three-column grid of class cards and reports taps back to the caller. Each card shows
 * an image, a name and a head count. GradeList builds one item modifier and passes it, with the
 * click callback, to ClassItem for every entry. The preview sends four sample entries down the
 * same path.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import coil.compose.AsyncImage

@Composable
fun GradeList(
    modifier: Modifier = Modifier,
    grades: List<ClassInfo> = emptyList(),
    onClick: (ClassInfo) -> Unit = {},
) {
    // Built once per GradeList call and shared by every cell, so all cards get the same 8dp outer
    // padding, thin rounded border and fixed 80dp height. Padding comes first, so the border is
    // drawn inside the gap between cells.
    val itemModifier = Modifier
        .padding(8.dp)
        .border(0.5.dp, AppColor.unfocusedBorderColor, RoundedCornerShape(6.dp))
        .height(80.dp)

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 13.dp)
    ) {
        // Keying by id ties each cell to its entry when the list changes. Lazy grid keys must be
        // unique, so two entries with the same id would fail here.
        items(
            items = grades,
            key = { it.id }
            ) {
            grade -> ClassItem(grade, itemModifier, onClick)
        }
    }
}

@Composable
private fun ClassItem(
    info: ClassInfo,
    modifier: Modifier = Modifier,
    onClick: (ClassInfo) -> Unit = {},
) {
    // clickable is added after the shared padding, so taps register only inside the bordered box,
    // not in the 8dp margin around it.
    Box(
        modifier = modifier.clickable { onClick(info) },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = info.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )

            Spacer(modifier = Modifier.width(12.dp))

            // The fixed 35dp height with SpaceBetween pins the name to the top and the count to
            // the bottom.
            Column(
                modifier = Modifier.height(35.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = info.name,
                    color = AppColor.onSurface,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                // An entry with numberOfStudents = 41 renders as 共41人.
                Text(
                    text = "共${info.numberOfStudents}人",
                    color = AppColor.x999,
                    fontSize = 10.sp
                )
            }
        }
    }
}

@Preview
@Composable
fun ClassManagementListPreview() {
    AppTheme {
        // Ids "0" to "3" are distinct, so the grid keys stay unique; four entries fill one row of
        // three and start a second row.
        GradeList(
            grades = listOf(
                ClassInfo(id="0", name = "幼儿园1班", numberOfStudents = 41, imageUrl = ""),
                ClassInfo(id="1", name = "幼儿园2班", numberOfStudents = 42, imageUrl = ""),
                ClassInfo(id="2", name = "幼儿园3班", numberOfStudents = 43, imageUrl = ""),
                ClassInfo(id="3", name = "幼儿园4班", numberOfStudents = 44, imageUrl = ""),
            )
        )
    }
}

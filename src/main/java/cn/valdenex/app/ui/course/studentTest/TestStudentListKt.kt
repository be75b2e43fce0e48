/*
 * Renders a three-column grid of student tiles: tested students first, then a full-width divider
 * and a full-width header, then the remaining students. Both lists go through StudentTestItem with
 * one shared tile modifier, and a tap on any tile passes that student to onSelectStudent.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valdenex.app.ui.theme.AppColor

import xxd.pj.bean.StudentVO

@Composable
fun StudentTestList(
    modifier: Modifier = Modifier,
    testedStudents: List<StudentVO> = emptyList(),
    students: List<StudentVO> = emptyList(),
    result: Map<String, String> = mapOf(),
    onSelectStudent: (student: StudentVO) -> Unit = {}
) {
    // Order matters here: the first 8dp padding sits outside the rounded 5dp background and spaces
    // the tiles apart, while the last 16dp padding is inside it and insets the tile content.
    val modifier_item = Modifier
        .padding(8.dp)
        .background(AppColor.x343435, RoundedCornerShape(5.dp))
        .height(52.dp)
        .padding(horizontal = 16.dp)
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
    ) {
        // Keys come from stuId in both sections, so an id must not appear twice across the two
        // lists. A null testResultStr becomes an empty string.
        itemsIndexed(testedStudents, key = { index, item -> item.stuId }) { index, item ->
            StudentTestItem(
                index = index,
                student = testedStudents[index],
                result = if (testedStudents[index].testResultStr == null) "" else "${testedStudents[index].testResultStr}",
                modifier = modifier_item,
                onClickStudent = onSelectStudent
            )
        }
        // With no tested students the divider is skipped, so the grid opens with the header.
        if (testedStudents.isNotEmpty())
            // maxLineSpan stretches the divider across all three columns.
            item(span = { GridItemSpan(maxLineSpan) }, content = `ComposableSingletons$TestStudentListKt`.`lambda-1`)
        item(span = { GridItemSpan(maxLineSpan) }, content = `ComposableSingletons$TestStudentListKt`.`lambda-2`)
        // Indices restart at 0 here, so the first untested student gets index 0, just like the
        // first tested one.
        itemsIndexed(students, key = { index, item -> item.stuId }) { index, item ->
            StudentTestItem(
                index = index,
                student = students[index],
                result = if (students[index].testResultStr == null) "" else "${students[index].testResultStr}",
                modifier = modifier_item,
                onClickStudent = onSelectStudent
            )
        }
    }
}

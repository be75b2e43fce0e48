/*
 * Renders the students tab of a class detail screen. An action row always comes first. Below it,
 * the current kind picks either a headed student list or a headed group list. Tapping a student or
 * group hands that item to the caller, and the action row gets both action callbacks.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.data.grade.ClassGroup
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme

@Composable
fun ClassDetailStudentsTab(
    kind: ClassDetailStudentsAction,
    modifier: Modifier = Modifier,
    students: List<Student> = emptyList(),
    groups: List<ClassGroup> = emptyList(),
    onButtonClick: (ClassDetailAction) -> Unit = {},
    onClick: (ClassDetailStudentsAction) -> Unit = {},
    onStudentClick: (Student) -> Unit = {},
    onGroupClick: (ClassGroup) -> Unit = {}
) {
    // Top padding applies only once, above the action row, and the lists below sit inside the same
    // side margins.
    Column(modifier = modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp)) {
        ClassDetailStudentsActions(kind, Modifier, onButtonClick, onClick)

        // For any kind other than STUDENT or GROUP, only the action row is drawn.
        when (kind) {
            ClassDetailStudentsAction.STUDENT -> {
                ClassDetailStudentsHeader()
                LazyColumn {
                    // Keying by id keeps each row's composition tied to its student when the list
                    // changes order; ids must be unique, since LazyColumn rejects duplicate keys.
                    items(students, key = { it.id }) { student ->
                        ClassDetailStudentsItem(student, onClick = onStudentClick)
                    }
                }
            }

            ClassDetailStudentsAction.GROUP -> {
                ClassDetailGroupHeader()
                LazyColumn {
                    // Group rows are keyed by id under the same uniqueness rule as student rows.
                    items(groups, key = { it.id }) { group ->
                        ClassDetailGroupItem(group, onClick = onGroupClick)
                    }
                }
            }

            else -> {
            }
        }
    }
}

@AppPreview
@Composable
fun ClassDetailStudentsTabPreview() {
    AppTheme {
        // With the default empty lists, the preview shows only the action row and the student
        // header.
        ClassDetailStudentsTab(kind = ClassDetailStudentsAction.STUDENT)
    }
}

/**
 * Label row above the student list; its 1:3 weights and the 44dp box line up with the columns of
 * ClassDetailStudentsItem.
 */
@Composable
fun ClassDetailStudentsHeader(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Width left after the fixed 44dp box is split by weight: on 344dp of width, 300dp remain,
        // so the name gets 75dp and gender 225dp.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "学生姓名",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = AppColor.X999,
                fontSize = 12.sp
            )
            Text(
                text = "性别",
                modifier = Modifier.weight(3f),
                color = AppColor.X999,
                fontSize = 12.sp
            )
            Box(modifier = Modifier.size(44.dp))
        }
        // A 0.5dp rule separates the labels from the scrolling rows beneath.
        Divider(color = Color(0xffeeeeee), thickness = 0.5.dp)
    }
}

/**
 * Preview of a screen part on the app background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF4F5F5)
annotation class AppPreview

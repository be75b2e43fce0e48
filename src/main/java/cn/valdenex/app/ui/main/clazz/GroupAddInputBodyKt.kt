/*
 * Holds the state for adding a group: the entered name, the active input kind, the selected
 * students and whether the name dialog is open. GroupAddInputView reports kind changes, and
 * choosing NAME opens SingleInputAlert. STUDENT swaps the bottom image for a student grid whose
 * check callbacks rebuild the selection. The create click passes the current name and selection to
 * the caller, and the previews feed in a fixed list of students.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import cn.valdenex.app.android.R
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.ui.course.StudentsSelectGrid
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.view.SingleInputAlert

/**
 * 添加分组时显示的输入界面
 * @param students 可供选择的学生
 * @param modifier 该界面的 [Modifier]
 * @param onCreateClick 点击创建时回调，参数为分组名称和已选学生
 */
@Composable
fun GroupAddInputBody(students: List<Student>, modifier: Modifier, onCreateClick: (name: String, students: List<Student>) -> Unit = { _, _ -> }) {
    var open by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    // Starts as null, so the else branch below shows the bottom image until a kind is picked.
    var kind by remember { mutableStateOf<AddGroupInputKind?>(null) }
    // The selection is replaced as a whole new list rather than changed in place, so each change
    // writes the state and triggers recomposition.
    var selected by remember { mutableStateOf(listOf<Student>()) }

    GroupAddInputView(name, selected.map { it.name }, kind, modifier, onCreateClick = {
        onCreateClick(name, selected)
    }) {
        kind = it
        // 选择名称时弹出输入框
        if (it == AddGroupInputKind.NAME) {
            open = true
        }
    }

    // 根据输入分类切换显示不同的界面
    when (kind) {
        AddGroupInputKind.STUDENT -> {
            // 学生多选时显示学生选择界面
            StudentsSelectGrid(students, selected, Modifier.aspectRatio(0.8594848f).fillMaxHeight()) { student: Student, checked: Boolean ->
                val list = selected.toMutableList()
                if (checked) list.add(student) else list.remove(student)
                selected = list
            }
        }
        else -> {
            // 其他情况显示底部图片
            GroupAddBottomImage()
        }
    }

    if (open) {
        // The dialog is prefilled with the current name, and either outcome closes it.
        SingleInputAlert(R.string.main_class_group_add_alert_title, value = name) { input: String, cancelled: Boolean ->
            // 未取消时保存输入的名称
            if (!cancelled) {
                name = input
            }
            open = false
        }
    }
}

@XPreviewInteractiveClassGroup2
@Composable
fun GroupAddInputViewPreview() {
    AppTheme { GroupAddInputBody(XPreviewInteractiveStudents, Modifier) }
}

@XPreviewInteractiveClassGroup1
@Composable
fun GroupAddInputViewPreview2() {
    // The first five students, 学生1 to 学生5.
    AppTheme { GroupAddInputBody(XPreviewInteractiveStudents.subList(0, 5), Modifier) }
}

/**
 * Group input previews, as wide as the input body next to the student grid: the short student list.
 */
@Preview(name = "小组（5名学生）", showBackground = true, widthDp = 900, heightDp = 560)
annotation class XPreviewInteractiveClassGroup1

/**
 * Group input previews: the full student list.
 */
@Preview(name = "小组（全部学生）", showBackground = true, widthDp = 900, heightDp = 560)
annotation class XPreviewInteractiveClassGroup2

/**
 * Twelve students with alternating genders ("1" 男, "2" 女) for previews.
 */
val XPreviewInteractiveStudents: List<Student> = List(12) {
    // For example, it = 0 gives id "0", name 学生1 and gender "1", and it = 11 gives id "11", 学生12
    // and gender "2".
    Student(id = "$it", name = "学生${it + 1}", gender = if (it % 2 == 0) "1" else "2")
}

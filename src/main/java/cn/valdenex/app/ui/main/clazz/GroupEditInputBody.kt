/*
 * Edits an existing group: the group name and the set of selected students are kept as local
 * state, seeded from the parameters, and both are shown in GroupAddInputView. Tapping a row there
 * sets inputKind, which decides the lower area: a student selection grid for STUDENT, or
 * GroupAddBottomImage otherwise. NAME also opens a text alert. The button hands the current name
 * and selection to onCreateClick.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cn.valdenex.app.android.R
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.ui.course.StudentsSelectGrid
import cn.valdenex.app.view.SingleInputAlert

@Composable
fun GroupEditInputBody(
    name: String,
    students: List<Student>,
    ungroupStudents: List<Student>,
    modifier: Modifier,
    onCreateClick: (name: String, students: List<Student>) -> Unit = { _, _ -> }
) {
    val isShowInputAlert = remember { mutableStateOf(false) }
    // Keyed on name, so a new name from the caller throws away local edits and restarts from it.
    val groupName = remember(name) { mutableStateOf(name) }
    val inputKind = remember { mutableStateOf<AddGroupInputKind?>(null) }
    // The selection starts as the group's current members, so they all appear checked; a new
    // students list resets it.
    val selectedStudents = remember(students) { mutableStateOf(students) }
    GroupAddInputView(
        name = groupName.value,
        students = selectedStudents.value.map { it.name },
        kind = inputKind.value,
        modifier = modifier,
        buttonTitle = R.string.main_back_edit_group,
        onCreateClick = remember(onCreateClick, groupName, selectedStudents) {
            {
                // State is read when the click happens, so the remembered lambda still sends the
                // latest edits.
                onCreateClick(groupName.value, selectedStudents.value)
            }
        },
        onItemClick = remember(inputKind, isShowInputAlert) {
            { kind ->
                inputKind.value = kind
                // STUDENT only needs inputKind set, which swaps the lower area below; NAME must
                // also open the alert.
                when (kind) {
                    AddGroupInputKind.NAME -> {
                        isShowInputAlert.value = true
                    }

                    AddGroupInputKind.STUDENT,
                    null -> Unit
                }
            }
        },
    )
    when (inputKind.value) {
        AddGroupInputKind.STUDENT -> {
            // The first section uses the possibly edited name but the original members, so
            // unchecked members stay listed.
            StudentsSelectGrid(
                sections = listOf(
                    SelectStudentSection(groupName.value, students),
                    SelectStudentSection("未分组", ungroupStudents),
                ),
                selectedStudents = selectedStudents.value,
                sectionName = { it.name },
                sectionStudents = { it.students },
                modifier = Modifier
                    .aspectRatio(0.8594848f)
                    .fillMaxHeight(),
                onCheckedChange = remember(selectedStudents) {
                    { student, selected ->
                        selectedStudents.value = selectedStudents.value.toMutableList().apply {
                            // A fresh list is assigned rather than mutated in place, so the state
                            // change is seen and the grid recomposes.
                            if (selected) {
                                add(student)
                            } else {
                                remove(student)
                            }
                        }
                    }
                }
            )
        }

        AddGroupInputKind.NAME,
        null -> {
            GroupAddBottomImage(true)
        }
    }
    if (isShowInputAlert.value) {
        // On cancel the old name is kept; in both cases the alert closes.
        val isCancel = remember(groupName, isShowInputAlert) {
            { text: String, isCancel: Boolean ->
                if (!isCancel) {
                    groupName.value = text
                }
                isShowInputAlert.value = false
            }
        }
        SingleInputAlert(
            title = R.string.main_class_group_add_alert_title,
            value = groupName.value,
            onFinish = isCancel
        )
    }
}

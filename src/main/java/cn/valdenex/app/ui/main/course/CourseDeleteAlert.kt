/*
 * Builds two confirmation dialogs for courses on top of FlatDialog: one asks whether to delete a
 * course, the other edits its name. Both dialogs take their actions only as callbacks and never
 * hide themselves, so the caller must stop showing them. The delete prompt reads only the course's
 * name. The rename dialog keeps the typed text in local Compose state until the user confirms.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.data.course.Course
import cn.valdenex.app.data.course.CourseKind
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.ImageButton
import cn.valdenex.app.view.RoundedTextField

// Shows the alert for a bare title by wrapping it in a placeholder folder course.
@Composable
fun CourseDeleteAlert(
    title: String,
    onDismissRequest: () -> Unit = {},
    onRename: () -> Unit = {}
) {
    // The overload below reads only course.name, so the empty strings in the other fields never
    // reach the screen.
    CourseDeleteAlert(Course("", CourseKind.FOLDER, title, "", ""), onDismissRequest, onRename)
}

@Composable
fun CourseDeleteAlert(
    course : Course,
    onDismissRequest: () -> Unit = {},
    onRename: () -> Unit = {}
) {
    // Confirming calls onRename and cancelling or tapping outside calls onDismissRequest. No
    // deletion happens here, so the caller's onRename callback decides what confirming does.
    FlatDialog(
        modifier = Modifier.width(270.dp),
        onDismissRequest = onDismissRequest,
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = {Text("取消")})
        },
        confirmButton = {
            TextButton(onClick = onRename, content = {Text("确定")})
        },
        content = {
            Text("确定要删除“${course.name}”吗",
                modifier = Modifier
                    .padding(start = 50.dp, end = 50.dp, top = 42.dp, bottom = 35.dp)
                    .fillMaxWidth(),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Rename dialog: the field starts with the course's name and the clear icon empties it. Confirming
 * passes the typed name to onRename; cancelling and an outside tap call onDismiss.
 */
@Composable
fun CourseRenameAlert(
    course: Course,
    onDismiss: () -> Unit = {},
    onRename: (String) -> Unit = {}
) {
    // remember has no key, so the text survives recomposition. If a different course is passed
    // while the dialog stays open, the field keeps the old text.
    var name by remember { mutableStateOf(course.name) }
    // The confirm button sends whatever name holds, including an empty string after the clear
    // button, since nothing here checks it.
    FlatDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.width(270.dp),
        title = ComposableSingletonsCourseRenameAlertKt.lambda_3,
        confirmButton = {
            TextButton(onClick = { onRename(name) }, content = ComposableSingletonsCourseRenameAlertKt.lambda_1)
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletonsCourseRenameAlertKt.lambda_2)
        },
        content = {
            Row(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the field all row width left after the clear button.
                RoundedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.weight(1f)
                )
                // Clearing sets the same state the field displays, so the field empties at once.
                ImageButton(
                    onClick = { name = "" },
                    modifier = Modifier.padding(start = 8.dp),
                    content = ComposableSingletonsCourseRenameAlertKt.lambda_4
                )
            }
        }
    )
}

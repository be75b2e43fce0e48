package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.data.course.Course
import cn.valdenex.app.data.course.CourseKind
import cn.valdenex.app.view.FlatDialog

// Shows the alert for a bare title by wrapping it in a placeholder folder course.
@Composable
fun CourseDeleteAlert(
    title: String,
    onDismissRequest: () -> Unit = {},
    onRename: () -> Unit = {}
) {
    // The dialog reads only course.name, so the other fields are left blank.
    CourseDeleteAlert(Course("", CourseKind.FOLDER, title, "", ""), onDismissRequest, onRename)
}

/**
 * Confirming calls onRename and cancelling calls onDismissRequest. Both default to no-ops, so the
 * dialog acts only through the callbacks the caller passes.
 */
@Composable
fun CourseDeleteAlert(
    course : Course,
    onDismissRequest: () -> Unit = {},
    onRename: () -> Unit = {}
) {
    // Dismissing from outside and the cancel button share one callback, so both are handled the
    // same way.
    FlatDialog(
        modifier = Modifier.width(270.dp),
        onDismissRequest = onDismissRequest,
        cancelButton = {
            TextButton(onClick = onDismissRequest, content = {Text("取消")})
        },
        okButton = {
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

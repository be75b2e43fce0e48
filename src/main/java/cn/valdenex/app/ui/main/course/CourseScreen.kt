/*
 * Renders the course screen from the view model's state and sends every user event back to it. A
 * toolbar edits the search text and kind, and a swipe-to-refresh list shows the courses, folder
 * stack and selection. Three state fields open overlays: error shows a toast, isShowWsDialog shows
 * a dialog that passes typed text to CommandMonitor, and action picks the rename, new-folder or
 * delete alert. Each overlay closes only through a view model call such as cleanError, cleanAction
 * or onClickWSButton, and the next state removes it.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.RoundedTextField
import cn.valdenex.app.view.SingleInputAlert
import cn.valdenex.app.view.Toast

import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.z.pusher.util.CommandMonitor
import com.z.pusher.util.NetworkUtil

@Composable
fun CourseScreen(viewModel: CourseViewModel) {
    // Every read of state.value below recomposes this screen when the view model emits a new
    // state.
    val state = viewModel.state.collectAsState()
    // Keyed on the view model, these calls run in this order each time the screen enters. The list
    // is fetched in the view model's scope: a request cancelled with a left entry would empty it.
    LaunchedEffect(viewModel) {
        viewModel.cleanStack()
        viewModel.refresh()
    }
    // The PC status is polled while this screen shows.
    DisposableEffect(viewModel) {
        viewModel.getPCStatus()
        onDispose { viewModel.stopPCStatus() }
    }

    // The toast stays while error is non-null, and dismissing it hands control to cleanError.
    state.value.error?.let {
        Toast(text = it.toText(), onDismiss = { viewModel.cleanError() })
    }

    if (state.value.isShowWsDialog) {
        // This text is remembered only while the dialog is in the composition, so closing and
        // reopening the dialog starts again from an empty string.
        val json = remember {
            mutableStateOf("")
        }
        // The address is read again on each recomposition of this block, and the title joins it
        // with the fixed port 17653.
        val ip = NetworkUtil.getIPAddress()
        // The empty onDismissRequest means tapping outside never closes the dialog. Only Cancel reaches
        // the view model, and Send leaves the dialog open.
        FlatDialog(onDismissRequest = {}, confirmButton = {
            TextButton(onClick = {
                CommandMonitor.sendMessage(json.value)
            }) {
                Text(text = "Send", color = AppColor.primary)
            }
        }, modifier = Modifier.width(360.dp), dismissButton = {
            TextButton(onClick = {
                viewModel.onClickWSButton()
            }) {
                Text(text = "Cancel", color = AppColor.primary)
            }
        }, title = {
            Text(text = "ws://$ip:17653")
        }, content = {
            RoundedTextField(
                value = json.value,
                onValueChange = { json.value = it },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .fillMaxWidth()
                    .height(200.dp),
                textStyle = TextStyle(
                    color = Color(0xFF333333), fontSize = 12.sp
                ),
                maxLength = 100,
                singleLine = false,
                placeholder = {
                    Text(text = "JSON")
                }
            )
        })
    }

    // The toolbar and the list read the same state snapshot, so the search text, kind and list
    // stay consistent within one frame.
    Scaffold(
        topBar = {
            CourseToolbar(
                text = state.value.searchText,
                onTextChange = viewModel::onInput,
                kind = state.value.kind,
                onClick = viewModel::onSelect,
                onSearch = { viewModel.toSearch() },
            )
        }
    ) { innerPadding ->
        CourseBody(modifier = Modifier.padding(innerPadding)) {
            // The spinner follows isRefresh from the state, and pulling the list only calls
            // refresh on the view model.
            val refreshState = rememberSwipeRefreshState(isRefreshing = state.value.isRefresh)

            CourseList(
                state = refreshState,
                onRefresh = { viewModel.refresh() },
                openCoursewareName = state.value.openCoursewareName,
                classIds = state.value.classIds,
                stack = state.value.stack,
                courses = state.value.courses,
                selectedCourses = state.value.selectedCourses,
                selectModel = state.value.selectModel,
                onPathBack = viewModel::onPathBack,
                onClickPCStatus = viewModel::onClickPCStatus,
                openClass = viewModel::openClass,
                onClick = viewModel::onCourseClick,
                onSelect = viewModel::onCourseSelect,
                onMenuClick = viewModel::onCourseMenuClick,
            )
        }
    }

    state.value.action?.let {
        // The pair holds the course first and the menu kind second. For NEW_FOLDER the course is
        // not read, so it may be null there.
        when (it.second) {
            CourseMenuKind.RENAME -> {
                // A null course makes this return exit CourseScreen. Because this block is the
                // last step, only the rename alert is skipped.
                val courseItem = it.first ?: return
                CourseRenameAlert(
                    course = courseItem,
                    onDismiss = {
                        viewModel.cleanAction()
                    },
                    onRename = { name ->
                        viewModel.onRenameCourse(courseItem, name)
                    },
                )
            }

            CourseMenuKind.NEW_FOLDER -> {
                // The callback gets the typed name and a cancel flag. Cancel clears the action,
                // and any other answer creates the folder with that name.
                SingleInputAlert(
                    title = R.string.new_file_folder,
                ) { name, cancel ->
                    if (cancel) {
                        viewModel.cleanAction()
                    } else {
                        viewModel.onCreateFolder(name)
                    }
                }
            }

            else -> {
                // Every kind other than RENAME and NEW_FOLDER lands here and shows the delete
                // alert. Its onRename slot carries the delete confirmation to onDeleteCourse.
                val courseItem = it.first ?: return
                CourseDeleteAlert(
                    course = courseItem,
                    onDismissRequest = {
                        viewModel.cleanAction()
                    },
                    onRename = {
                        viewModel.onDeleteCourse(courseItem)
                    },
                )
            }
        }
    }
}

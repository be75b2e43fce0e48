/*
 * Builds a course page in Compose from CourseViewModel state and from ScreenPushViewModel's
 * streaming status, and recomposes whenever either flow emits. Toolbar buttons go to the view
 * model (class dialog, back navigation, download) or start and stop screen streaming. The error
 * toast, class-selection dialog and PC login dialog appear only while their matching state fields
 * are set. The window's keep-screen-on flag follows the streaming status and is cleared when the
 * screen leaves composition.
 */
package cn.valdenex.app.ui.course

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.valdenex.app.android.R
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.Toast

@Composable
fun CourseScreen(viewModel: CourseViewModel, screenPushViewModel: ScreenPushViewModel) {
    val state by viewModel.state.collectAsState()
    // This is the same flag the toolbar receives, so the sync button's look and the keep-screen-on
    // flag both follow it.
    val syncing by screenPushViewModel.isStreaming.collectAsState()
    val pushUrl by screenPushViewModel.pushUrl.collectAsState()
    val context = LocalContext.current

    // Keep the screen on while streaming
    val activity = context as? Activity
    // This runs on every recomposition, so the flag is set or cleared again each time streaming
    // starts or stops; when the context is not an Activity, the flag is never touched.
    if (activity != null) {
        if (syncing) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // Keyed on the view model, so fetchData runs once per view model instance, not on each
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }
    // Clears the flag when the screen leaves composition or the view model changes, so the display
    // does not stay on after leaving mid-stream.
    DisposableEffect(viewModel) {
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    val error = state.error
    if (error != null) {
        // The error's text goes to Toast, and cleanError is passed as its callback.
        Toast(error.toText()) {
            viewModel.cleanError()
        }
    }

    if (state.showClassSelectDialog) {
        // The chosen class is passed to closeClassSelectDialog, which handles both the pick and
        // closing the dialog.
        ClassSelectDialog(
            null,
            classes = state.classes,
            onSelect = viewModel::closeClassSelectDialog
        )
    }

    if (state.showPCLoginDialog) {
        PCLoginDialog(viewModel::closePCLoginDialog)
    }

    if (!pushUrl.isNullOrBlank()) {
    }

    Scaffold(
        topBar = {
            CourseToolbar(state.course?.name ?: "", syncing) {
                // Each toolbar button is mapped to one action here; values not listed do nothing.
                when (it) {
                    CourseToolbarButton.TECH -> {
                        viewModel.showClassSelectDialog()
                    }

                    CourseToolbarButton.BACK -> {
                        viewModel.router.pop()
                    }

                    CourseToolbarButton.SYNC -> {
                        // Streaming is toggled on the current Activity, and the isStreaming flow
                        // then drives the keep-screen-on logic above.
                        screenPushViewModel.startOrStopStreaming(context as Activity)
                    }

                    CourseToolbarButton.DOWNLOAD -> {
                        viewModel.downloadCourse()
                    }

                    else -> {}
                }
            }
        }
    ) { paddingValues ->
        CourseBody(state, Modifier.padding(paddingValues))
    }
}

@Composable
fun PCLoginDialog(close: () -> Unit = {}) {
    // The dismiss handler is empty, so back presses and outside taps do not close the dialog; only
    // the close button below does, by calling the caller's close.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties()
    ) {
        // A 300dp white card with rounded corners; the fixed-height spacers below set the vertical
        // gaps (36, 18, 29, 26dp) around the icon, text and button.
        Column(
            modifier = Modifier
                .width(300.dp)
                .border(1.dp, Color.White, RoundedCornerShape(5.dp))
                .background(Color.White, RoundedCornerShape(5.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
            )
            Image(
                painter = painterResource(R.mipmap.icon_pc_login),
                contentDescription = null,
                modifier = Modifier.size(95.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(18.dp)
            )
            Text(
                text = "请在电脑端登录同一账号",
                color = Color(0xFF212121),
                fontSize = 14.sp
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(29.dp)
            )
            Row(
                modifier = Modifier
                    .size(75.dp, 31.dp)
                    .clickable(onClick = remember(close) { { close() } })
                    .border(0.5.dp, Color(0xFFDDDDDD), RoundedCornerShape(3.dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = "关闭",
                    color = Color(0xFF424242),
                    fontSize = 12.sp
                )
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(26.dp)
            )
        }
    }
}

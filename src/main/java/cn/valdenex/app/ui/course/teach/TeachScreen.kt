/*
 * Renders the teacher's in-class course screen from one TeachViewModel state flow. It loads data
 * once, shows errors as a toast, asks for confirmation before closing, and lays out the course
 * body under a dark app bar. Taps in the body, the app bar and the dialogs go to view-model
 * methods, which update the state that redraws this screen. At most one overlay is drawn at a
 * time, in a fixed order of priority: evaluation panel, quiz dialog, console tool dialog, then
 * ranking dialog. Playback is switched off when the screen leaves composition.
 */
package cn.valdenex.app.ui.course.teach

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.course.CourseConsoleToolDialog
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.Toast
import gc.camera.CameraActivity

/**
 * PC端授课页面
 * - 教学内容区域: PPT,视频等
 * - 工具栏
 * - 点名区域
 * - 随堂测试
 * - 计时器
 */
@Composable
fun TeachScreen(viewModel: TeachViewModel){
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Keyed on the view model, so fetchData runs once per view-model instance and not on every
    // recomposition; passing a different view model starts a new fetch.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }
    // When the screen leaves composition, or the view model changes, playback is forced off so
    // media does not keep playing after the screen is gone.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.changePlay(false)
        }
    }
    //显示错误信息
    state.error?.let {
        // The toast's callback clears the error. Without it the same error would stay in state and
        // the toast would show again on every recomposition.
        Toast(it.toText()) { viewModel.cleanError() }
    }
    // The back button only opens this dialog. The course closes only through the confirm button
    // calling close; dismissing or cancelling just hides the dialog.
    if(state.isShowCloseDialog) {
        FlatDialog(
            onDismissRequest = { viewModel.showCloseDialog(false) },
            confirmButton = {
                TextButton(
                    content = { Text(text = stringResource(R.string.close_course)) },
                    onClick = { viewModel.close() }
                )
            },
            modifier = Modifier.width(270.dp),
            dismissButton = {
                TextButton(
                    content = { Text(text = stringResource(R.string.cancel)) },
                    onClick = { viewModel.showCloseDialog(false) }
                )
            },
            text = { Text(text = stringResource(R.string.over_tip_text_dialog)) }
        )
    }
    Scaffold(topBar = {
        FlatAppBar(
            backgroundColor = Color(0xFF1E1E1E),
            title = {
                val courseName = state.courseDetail?.name.orEmpty()
                BackButton(
                    onClick = { viewModel.showCloseDialog(true) },
                    tintColor = Color.White,
                    title = { Text(text = courseName, color = Color.White) })
            },
        )
    }) {
        val selected = state.selected
        val sync = state.isSync
        val pcRankingViewType = state.pcRankingViewType
        val materialList = state.materialList
        val autoPlay = state.isAutoPlay
        val play = state.isPlaying
        val switchRanking = state.isSwitchRanking
        val courseDetail = state.courseDetail
        val activities = state.activities
        // padding(it) applies the Scaffold content padding so the body sits below the app bar.
        TeachBody(selected = selected, modifier = Modifier.padding(it),
            isSync = sync,
            isAutoPlay = autoPlay,
            isPlaying = play,
            isSwitchRanking = switchRanking,
            activities = activities,
            courseDetail = courseDetail,
            pcRankingViewType = pcRankingViewType,
            materialList = materialList,
            onActionClick = { action ->
                when (action) {
                    // QUIZ, TOOL, RANKING_DIALOG and EVALUATION only set show flags. Any
                    // TeachAction not listed falls into the else branch and does nothing.
                    TeachAction.QUIZ -> viewModel.showQuizDialog(true)
                    // Toggles derive the new value from the current state snapshot. For example,
                    // isSwitchRanking false sends true, and the next tap sends false again.
                    TeachAction.RANKING -> viewModel.switchRanking(!state.isSwitchRanking)
                    TeachAction.TOOL -> viewModel.showToolDialog(true)
                    TeachAction.SYNC -> viewModel.sync()
                    TeachAction.AUTO_PLAY -> viewModel.changeIsAutoPlay(!state.isAutoPlay)
                    TeachAction.RANKING_DIALOG -> viewModel.showRankingDialog(true)
                    // The composition's context is passed to downloadImage along with the request.
                    TeachAction.ANNOTATION -> viewModel.downloadImage(context)
                    TeachAction.EVALUATION -> viewModel.showEvaluationPanel(true)
                    else -> Unit
                }
            },
            onSelect = viewModel::onSelect,
            changePlay = viewModel::changePlay,
            onClickToVideoActivity = viewModel::onClickToVideoActivity
        )
    }
    // These branches are exclusive: if several show flags are true, only the first in this order
    // is drawn. For example, a quiz dialog flagged open stays hidden until the evaluation panel
    // closes.
    if (state.showEvaluationPanel) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The panel fills 65% of the height below the status bar, starting at the top-left.
            EvaluationPanel(
                modifier = Modifier.fillMaxHeight(0.65f),
                students = state.students,
                groups = state.groups,
                commendationItems = state.commendationItems,
                toBeImprovedItems = state.toBeImprovedItems,
                attendanceItems = state.attendanceItems,
                onCancel = { viewModel.showEvaluationPanel(false) },
                onConfirm = viewModel::onEvaluationConfirm,
                onGroupConfirm = viewModel::onEvaluationGroupConfirm,
                onAttendanceConfirm = viewModel::onEvaluationAttendanceConfirm
            )
            // This box fills the space left under the panel, and tapping it closes the panel like
            // tapping outside a sheet.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { viewModel.showEvaluationPanel(false) }
            )
        }
    }else if (state.showQuizDialog) {
        QuizSelectDialog(
            grades = state.quizGrades,
            quizzes = state.quizItems,
            onClose = { viewModel.showQuizDialog(false) },
            onRequest = viewModel::onRequestQuizItems,
            onSelect = viewModel::onSelectQuiz
        )
    }else if (state.showCourseConsoleToolDialog){
        // Whichever option is picked, including ones matched by no branch, the tool dialog is
        // hidden once the pick has been handled.
        CourseConsoleToolDialog(onSelect = {
            when(it){
                TeachDialog.CONSOLE_RECORD -> {
                    // Recording opens CameraActivity directly with three extras. teachingId is
                    // read from state, while classId and courseId are properties of the view
                    // model.
                    val intent = Intent(context, CameraActivity::class.java)
                    intent.putExtra("classId", viewModel.classId)
                    intent.putExtra("courseId", viewModel.courseId)
                    intent.putExtra("teachingId", state.teachingId)
                    context.startActivity(intent)
                }
                // Queue and timer screens are opened through the view model's router rather than
                // by an Intent.
                TeachDialog.CONSOLE_QUEUE -> viewModel.router.navigate(Route.TestQueue)
                TeachDialog.CONSOLE_TIMER -> viewModel.router.navigate(Route.TimerEdit)
                else -> {}
            }
            viewModel.showToolDialog(false)
        })
    }else if (state.isShowRankingDialog) {
        // Each of the three ranking choices is passed unchanged to showPCRankingView, which
        // receives the selected ranking type.
        RankingDialog { action ->
            when (action) {
                RankingDialog.STUDENT -> viewModel.showPCRankingView(RankingDialog.STUDENT)
                RankingDialog.TEAM -> viewModel.showPCRankingView(RankingDialog.TEAM)
                RankingDialog.TEST -> viewModel.showPCRankingView(RankingDialog.TEST)
                else -> {}
            }
            // This runs for every action, including ones no branch matches, so the ranking dialog
            // always closes after a choice.
            viewModel.showRankingDialog(false)
        }
    }
}

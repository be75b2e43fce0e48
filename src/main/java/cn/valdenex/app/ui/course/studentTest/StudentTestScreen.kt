/*
 * Shows a student test screen whose content is driven entirely by viewModel.uiState, with a
 * one-time fetchData call when the screen enters composition. Until a test project id is set, it
 * shows the project choice dialog, and the boolean that dialog returns goes to getTestProjectId.
 * After that it shows a Scaffold: a result-entry panel on the left and the tested and untested
 * student lists on the right, with the timer dialog and the student select list laid over them
 * when their state flags are set. Results are saved by writing the fields of a student object and
 * then passing it to changeStudentResult.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.res.painterResource

import cn.valdenex.app.data.teach.QuizType
import cn.valdenex.app.ui.course.timer.CountDownTimerUtil
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.Toast

/**
 * 学生测试页面
 */
@Composable
fun StudentTestScreen(viewModel: StudentTestViewModel) {
    // collectAsState subscribes to the view model's flow, so each new state recomposes this
    // screen, and every branch below reads the latest snapshot through state.value.
    val state = viewModel.uiState.collectAsState()
    // Holds the timeList row last picked in StudentTestResultView, starting at 0, so that the
    // select-list callback further down knows which row gets the chosen student; remember keeps it
    // across recompositions.
    val selectTimeListIndex = remember { mutableStateOf(0) }
    
    // The toast is composed whenever error is non-null, regardless of which branch below is
    // showing, and dismissing it hands control to viewModel.clearError.
    val toastMessage = state.value.error
    if (toastMessage != null) {
        Toast(
            text = toastMessage.toText(),
            onDismiss = { viewModel.clearError() }
        )
    }
    // Keyed on viewModel, so fetchData runs once when the screen enters composition and runs again
    // only if a different view model instance is passed, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }
    // While isShowScreen is false, nothing below is composed and only the toast can appear.
    if (state.value.isShowScreen) {
        // The choice dialog replaces the whole screen until testProjectId holds a non-empty value.
        if (state.value.testProjectId == "") {
            TestProjectFlatDialog {
                viewModel.getTestProjectId(it)
            }
        } else {
            // The timer dialog dereferences currentStudent with !!, so the view model must have a
            // current student whenever isShowTimerDialog is true, or this line throws.
            if (state.value.isShowTimerDialog) {
                StudentTestTimerResultDialog(
                    quiz = viewModel.quiz,
                    student = state.value.currentStudent!!,
                    value = "",
                    onFinish = { newResult, isStop ->
                        if (!isStop) {
                            // The same number is stored as both testResult and testResultsNum, and
                            // testResultsNum is the key the tested list is sorted by; the display
                            // string joins the first three parts from getMillisSeconds, so parts
                            // 1, 5 and 30 give "1:5.30".
                            val student = state.value.currentStudent!!
                            student.testResult = newResult.toLong()
                            student.testResultsNum = newResult.toInt()
                            val result = CountDownTimerUtil.getMillisSeconds(student.testResult)
                            student.testResultStr = "${result[0]}:${result[1]}.${result[2]}"
                            // The student object is changed in place before being handed over;
                            // closeTimerDialog runs afterwards whether or not the timer was
                            // stopped.
                            viewModel.changeStudentResult(student)
                        }
                        viewModel.closeTimerDialog()
                    }
                )
            }
            // The top bar and the content share the XE1E1E background, so the bar blends into the
            // left panel.
            Scaffold(
                topBar = {
                    FlatAppBar(
                        backgroundColor = AppColor.XE1E1E,
                        title = {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Back leaves the screen through the view model's router, and the
                                // quiz name is shown as the button's label.
                                BackButton(
                                    onClick = { 
                                        viewModel.router.pop()
                                    },
                                    tintColor = Color.White
                                ) {
                                    Text(
                                        text = viewModel.quiz.name,
                                        color = Color.White
                                    )
                                }
                                // The weighted spacer takes all free width in the row, pushing the
                                // sync label and switch to the right edge.
                                Spacer(modifier = Modifier.weight(1f))
                                Text(
                                    text = "同屏显示成绩",
                                    color = Color.White
                                )
                                // The 44dp box is the touch target and carries Checkbox semantics;
                                // the new value from toggleable is ignored, so changeSync must
                                // flip isSync itself for the switch image to change.
                                Box(
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .size(44.dp)
                                        .toggleable(
                                            value = state.value.isSync,
                                            onValueChange = { viewModel.changeSync() },
                                            role = Role.Checkbox
                                        ),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The image only mirrors isSync; its description is null
                                    // because the toggleable box already describes the control.
                                    Image(
                                        painter = painterResource(
                                            if (state.value.isSync) {
                                                cn.valdenex.app.android.R.mipmap.icon_switch_open
                                            } else {
                                                cn.valdenex.app.android.R.mipmap.icon_switch_close
                                            }
                                        ),
                                        contentDescription = null,
                                        modifier = Modifier.size(44.dp)
                                    )
                                }
                            }
                        }
                    )
                },
                content = {
                    Row(
                        modifier = Modifier
                            .padding(it)
                            .background(AppColor.XE1E1E)
                            .padding(20.dp, 0.dp, 20.dp, 30.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Arguments are positional, so their order must match
                        // StudentTestResultView's parameter list; the trailing lambda records
                        // which timeList row the user picked.
                        StudentTestResultView(
                            viewModel.quiz,
                            state.value.currentStudent,
                            state.value.achievement,
                            viewModel::addStudentsResult,
                            state.value.timeList,
                            viewModel::changeTimeList,
                            viewModel::openOrDismissSelectList,
                            viewModel::changeStudentResult
                        ) { selectTimeListIndex.value = it }
                        // A 0.5dp divider line between the two panels.
                        Box(
                            modifier = Modifier
                                .width(0.5.dp)
                                .fillMaxHeight()
                                .background(Color(0xFF343435))
                        )
                        // weight(1f) gives this panel whatever width the result view leaves over.
                        Box(
                            modifier = Modifier
                                .background(AppColor.X22222)
                                .fillMaxHeight()
                                .weight(1f)
                                .padding(start = 20.dp)
                        ) {
                            // A sorted copy is built on every recomposition, and testedStudents
                            // itself is not reordered; for TIME quizzes testResultsNum 12 and 9
                            // list as 9 then 12, and for other types as 12 then 9.
                            StudentTestList(
                                testedStudents = state.value.testedStudents.sortedWith { lh, rh ->
                                    if (viewModel.quiz.type == QuizType.TIME) {
                                        lh.testResultsNum.compareTo(rh.testResultsNum)
                                    } else {
                                        rh.testResultsNum.compareTo(lh.testResultsNum)
                                    }
                                },
                                students = state.value.unTestedStudents,
                                result = state.value.result,
                                onSelectStudent = viewModel::selectStudent
                            )
                            // Declared after StudentTestList inside the same Box, so the select
                            // list is drawn on top of it.
                            if (state.value.isShowSelectList) {
                                // Picking a student takes the time in
                                // timeList[selectTimeListIndex].first, writes it into the
                                // student's three result fields in the same format as the timer
                                // dialog, replaces that row in a copied list with the same time
                                // paired with the student, and then sends both the list and the
                                // student to the view model. selectTimeListIndex must be a valid
                                // index into the current timeList.
                                TestStudentSelectList(
                                    testedStudents = state.value.testedStudents,
                                    students = state.value.unTestedStudents,
                                    onSelectStudent = { student ->
                                        student.testResult = state.value.timeList[selectTimeListIndex.value].first
                                        student.testResultsNum = state.value.timeList[selectTimeListIndex.value].first.toInt()
                                        val result = CountDownTimerUtil.getMillisSeconds(state.value.timeList[selectTimeListIndex.value].first)
                                        student.testResultStr = "${result[0]}:${result[1]}.${result[2]}"
                                        viewModel.changeTimeList(
                                            state.value.timeList.toMutableList().apply {
                                                set(selectTimeListIndex.value, get(selectTimeListIndex.value).first to student)
                                            }
                                        )
                                        viewModel.changeStudentResult(student)
                                    },
                                    className = "${state.value.grade?.name}",
                                    openOrDismissSelectList = viewModel::openOrDismissSelectList
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * 体测项目选择对话框
 */
@Composable
fun TestProjectFlatDialog(
    getTestProjectId: (Boolean) -> Unit = {}
) {
    val isShowDialog = remember { mutableStateOf(true) }
    // Dismissing the dialog from outside only clears the local flag and never calls
    // getTestProjectId; only the two bottom buttons report a choice.
    FlatDialog(
        onDismissRequest = { isShowDialog.value = false },
        confirmButton = {
            // The confirm button (continue the earlier test) reports false and the new-test button
            // reports true to getTestProjectId.
            TextButton(
                onClick = { getTestProjectId(false) },
                content = ComposableSingletonsStudentTestScreen.`lambda-1`
            )
        },
        modifier = Modifier.width(260.dp),
        dismissButton = {
            TextButton(
                onClick = { getTestProjectId(true) },
                content = ComposableSingletonsStudentTestScreen.`lambda-2`
            )
        },
        title = {
            Text(text = "请选择体测项目")
        },
        text = {
            val chioceSelect = remember { mutableStateOf(-1) }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Each option toggles the shared chioceSelect between its own index and -1, so at
                // most one option is highlighted: tapping the first gives 0, tapping the second
                // gives 1, and tapping the second again gives -1.
                TextButton(
                    onClick = {
                        if (chioceSelect.value != 0) {
                            chioceSelect.value = 0
                        } else {
                            chioceSelect.value = -1
                        }
                    },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor =
                        if (chioceSelect.value == 0) {
                            // The selected option is drawn with white text on C757575; an
                            // unselected one uses black text on white.
                            Color.White
                        } else {
                            Color.Black
                        },
                        backgroundColor =
                        if (chioceSelect.value == 0) {
                            AppColor.C757575
                        } else {
                            Color.White
                        }
                    )
                ) {
                    Text(text = "纪律体测项目")
                }
                // The second option works like the first, but with index 1.
                TextButton(
                    onClick = {
                        if (chioceSelect.value != 1) {
                            chioceSelect.value = 1
                        } else {
                            chioceSelect.value = -1
                        }
                    },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor =
                        if (chioceSelect.value == 1) {
                            Color.White
                        } else {
                            Color.Black
                        },
                        backgroundColor =
                        if (chioceSelect.value == 1) {
                            AppColor.C757575
                        } else {
                            Color.White
                        }
                    )
                ) {
                    Text(text = "跳绳")
                }
            }
        }
    )
}

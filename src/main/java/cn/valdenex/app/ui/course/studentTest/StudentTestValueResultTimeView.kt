/*
 * Runs a lap stopwatch on top of a 24-hour countdown: the countdown reports the time remaining,
 * and the screen shows the time used so far. The start/pause button drives CountDownTimerUtil
 * through a listener that writes the remaining time into Compose state, and the second button
 * records a lap or resets. Laps live in the caller's list and flow back in through timeList. This
 * view only proposes new lists through changeTimeList, and it asks the caller to pick a student
 * for a lap through selectTimeListIndex and openOrDismissSelectList. Saving warns first when any
 * lap has no student attached.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.course.timer.CountDownTimerUtil
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.FlatButtonDefaults
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.PrimaryButton
import xxd.pj.bean.StudentVO

/**
 * Holds only the timer state itself, so the lap list and the student picked for each lap stay with
 * the caller and survive this view being rebuilt.
 */
@Composable
fun StudentTestValueResultTimeView(
    quiz: Quiz,
    modifier: Modifier = Modifier,
    student: StudentVO?,
    timeList: List<Pair<Long, StudentVO?>> = listOf(),
    number: String? = "",
    changeTimeList: (newList: List<Pair<Long, StudentVO?>>) -> Unit,
    onClickAddResult: () -> Unit,
    selectTimeListIndex: (index: Int) -> Unit,
    openOrDismissSelectList: (Boolean) -> Unit,
) {
    // isRun means ticks are arriving right now. isFinish means no countdown session exists, so the
    // next start begins from the full 24 hours instead of resuming. A pause leaves isRun false and
    // isFinish false.
    var isRun by remember { mutableStateOf(false) }
    var showDialog by remember { mutableStateOf(false) }
    var isFinish by remember { mutableStateOf(true) }
    // 24 × 60 × 60 × 1000 gives 86,400,000 ms, the starting value of the countdown and so the
    // longest time the stopwatch can measure.
    val lMax = 24 * 60 * 60 * 1000L //24小时
    var time by remember { mutableStateOf(number) }
    // Time remaining in milliseconds; it starts at lMax, so the display begins at zero elapsed.
    var lTim by remember { mutableStateOf(lMax) }
    // Stops a live countdown when the view leaves the screen, so no ticks keep arriving for a view
    // that is gone.
    DisposableEffect(Unit) {
        onDispose {
            if (isRun && !isFinish) {
                CountDownTimerUtil.StopCountDown()
            }
        }
    }
    // Shared by both start paths, so a fresh start and a resume report into the same state
    // variables.
    val mCountDownTimerListener = object : CountDownTimerUtil.OnCountDownTimerListener {
        override fun onNext(countTime: Array<String>, countTimeL: Long) {
            lTim = countTimeL
        }

        // Puts the view back to its fresh state and clears the laps, the same steps as the reset
        // button.
        override fun onFinish() {
            isFinish = true
            isRun = false
            lTim = lMax
            changeTimeList.invoke(listOf())
        }
    }

    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            Arrangement.Top,
            Alignment.Start
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF1E1E1E))
                    .height(100.dp),
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                // Turns remaining time into elapsed time. For example, lTim = 86,335,000 gives
                // 86,400,000 − 86,335,000 = 65,000 ms, about 65 seconds, and the formatted parts
                // are joined with " : ".
                Text(
                    text = CountDownTimerUtil.getLeftTimeFormatedStrings(lMax - lTim)
                        .joinToString(separator = " : "),
                    fontSize = 34.sp,
                    color = AppColor.primary,
                    fontWeight = FontWeight.Bold
                )
            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                Row(Modifier.fillMaxWidth(), Arrangement.Center, Alignment.Top) {
                    PrimaryButton(
                        onClick = {
                            if (isRun) {
                                // Builds a new list with the current elapsed time appended and no
                                // student yet. The caller has to store it and pass it back as
                                // timeList, or the lap is lost.
                                val newList = timeList.toMutableList().also { list -> list.add(Pair(lMax - lTim, null)) }
                                changeTimeList.invoke(newList)
                            } else {
                                // Only reachable while paused or before the first start. It stops
                                // the shared timer and restores the fresh state, so the next start
                                // counts from lMax again.
                                CountDownTimerUtil.getDefault().countDownTimer.toStop()
                                isFinish = true
                                isRun = false
                                lTim = lMax
                                changeTimeList.invoke(listOf())
                            }
                        },
                    ) {
                        // The lap label is a fixed Chinese string, while reset, start, save, ok
                        // and cancel come from string resources.
                        Text(text = if (isRun) "计次" else stringResource(id = R.string.reset))
                    }
                    Spacer(modifier = Modifier.size(36.dp))

                    FlatButton(
                        onClick = {
                            if (isRun) {
                                // Pausing keeps lTim as it is, so a later start can resume from
                                // there.
                                if (!isFinish) {
                                    CountDownTimerUtil.StopCountDown()
                                }
                            } else {
                                // When no session exists yet, counting starts from the full 24
                                // hours.
                                if (isFinish) {
                                    isFinish = false
                                    CountDownTimerUtil.StartToCountDown(
                                        lMax,
                                        mCountDownTimerListener
                                    )
                                } else {
                                    // Resumes from the remaining time kept at pause, so elapsed
                                    // time carries on without a jump.
                                    CountDownTimerUtil.StartToCountDown(
                                        lTim,
                                        mCountDownTimerListener
                                    )
                                }
                            }
                            isRun = !isRun
                        },
                        colors = if (isRun) FlatButtonDefaults.warning() else FlatButtonDefaults.primary()
                    ) {
                        Text(text = if (isRun) "暂停" else stringResource(id = R.string.start))
                    }
                }
            }
        }
        Column(
            Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Start
        ) {
            LazyColumn(Modifier.height(165.dp).fillMaxWidth()) {
                // Rows are keyed by position. This view only appends laps or clears the whole
                // list, so an index keeps naming the same lap.
                itemsIndexed(timeList, key = { index, _ -> index }) { index, item ->
                    // Laps can only be assigned to a student while the timer is stopped
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !isRun) {
                                selectTimeListIndex(index)
                                openOrDismissSelectList(true)
                            },
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Shows a one-based lap number, while selectTimeListIndex receives the
                        // zero-based index.
                        Text(text = "${index + 1}")
                        Text(
                            text = CountDownTimerUtil.getLeftTimeFormatedStrings(item.first)
                                .joinToString(separator = " : ")
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.size(25.dp))
            PrimaryButton(
                onClick = {
                    if (timeList.filter { it.second == null }.isNotEmpty()) {
                        showDialog = true
                    } else onClickAddResult()
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text(text = stringResource(R.string.save)) }
        }
    }
    // Confirming still calls onClickAddResult with the unassigned laps included. Cancel or dismiss
    // only closes the dialog.
    if (showDialog) {
        FlatDialog(
            { showDialog = false },
            confirmButton = {
                TextButton(
                    onClick = { showDialog = false; onClickAddResult() }
                ) {
                    Text(text = stringResource(R.string.ok))
                }
            },
            modifier = Modifier.width(260.dp),
            dismissButton = {
                TextButton(onClick = {
                    showDialog = false
                }
                ) {
                    Text(text = stringResource(R.string.cancel))
                }
            },
            title = { Text(text = "注意") },
            text = {
                Text(text = "计次数据包含未关联成员的记录，继续?")
            },
        )
    }
}

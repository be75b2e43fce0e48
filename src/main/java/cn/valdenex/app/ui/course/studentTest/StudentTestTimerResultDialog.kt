/*
 * Shows a dialog for viewing and editing one student's result on a quiz. The composable keeps a
 * view/edit flag, the shown result string and the minute/second picks in remembered state. In view
 * mode it prints that string; in edit mode two WheelView pickers write their selection into that
 * state through listeners. The main button, while editing, turns the picks into milliseconds,
 * stores them in readStr and reports them through onFinish with isClosed false; otherwise it
 * reports the current string with isClosed true. The secondary button only switches between the
 * two modes.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import cn.valdenex.app.android.R
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.course.timer.CountDownTimerUtil
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.SingleInputAlertDefaultWidth
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import com.github.gzuliyujiang.wheelview.widget.WheelView
import xxd.pj.bean.StudentVO

/**
 * The student supplies the name shown in the header, testResultStr for the first text shown and
 * testResult for the first wheel positions; onFinish receives the result string and whether it
 * came from closing rather than saving.
 */
@Composable
fun StudentTestTimerResultDialog(
    quiz: Quiz,
    modifier: Modifier = Modifier,
    student: StudentVO,
    value: String = "",
    onFinish: (String, isClosed: Boolean) -> Unit = { _, _ -> },
){
    // Changed only by the secondary button; saving does not reset it, so after a save the wheels
    // stay on screen unless the caller removes the dialog.
    var editting by remember { mutableStateOf(false) }
    // Seeded once from testResultStr, or empty when that is null; remember has no key, so a new
    // student passed in while the dialog stays composed does not replace it.
    var readStr by remember { mutableStateOf(student.testResultStr?:"") }
    // Remembered, so a recomposition (e.g. toggling edit mode) keeps what the wheel listeners
    // wrote for the main button's click to read. leftHour is never assigned here, so it always
    // adds 0.
    var leftHour by remember { mutableStateOf(0) }
    var leftMinute by remember { mutableStateOf(0) }
    var leftSecond by remember { mutableStateOf(0) }


    val width = SingleInputAlertDefaultWidth
    // The first lambda given to FlatDialog reports the current readStr with isClosed true,
    // whatever the mode.
    FlatDialog(
        {
            onFinish(readStr, true)
        },
        {
            // Example of a save: minute wheel on "05" and second wheel on "30" give (0*3600 + 5*60
            // + 30) * 1000 = 330000, so readStr becomes "330000" and onFinish gets ("330000",
            // false); outside edit mode readStr passes unchanged with true.
            TextButton(
                onClick = {
                    if (editting) readStr=(leftHour*60*60+leftMinute*60+leftSecond).times(1000).toString()
                    onFinish(readStr, !editting)
                },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = if (editting) AppColor.primary else AppColor.x666
                )
            ){
                // The label follows the mode: save while editing, close otherwise, matching the
                // two branches of the click handler above.
                Text(
                    stringResource(if (editting) R.string.save else R.string.main_menu_close),
                    fontSize = 14.sp,
                )
            }
        }, modifier = modifier.width(width),
        dismissButton = {
            TextButton(
                onClick = {
                    editting=!editting
                },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = AppColor.x666
                )
            ){
                // Cancel only leaves edit mode: readStr keeps its old text, while leftMinute and
                // leftSecond keep whatever the wheels last set.
                Text(
                    stringResource(if (editting) R.string.app_cancel else R.string.editting_result),
                    fontSize = 14.sp,
                )
            }
        },
        content = {
            Column(
                modifier = Modifier.background(Color.White).padding( start = 20.dp, end = 20.dp, top = 20.dp, bottom = 0.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ){
                // Header card with the student name above the quiz name, both centred.
                Column(
                    modifier = Modifier.border(0.5.dp,AppColor.primary, RoundedCornerShape(5.dp)).background(colorResource(R.color.color_e9fdfb), RoundedCornerShape(5.dp)).fillMaxWidth().wrapContentHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(student.stuName, modifier = Modifier.padding(top = 17.dp, bottom = 9.dp), color = AppColor.onSurface, fontSize = 12.sp)
                    Text(quiz.name, modifier = Modifier.padding(bottom = 18.dp), color = AppColor.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().wrapContentWidth(),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ){
                    // The wheels exist only while editting is true, so each switch into edit mode
                    // builds both WheelViews again and reruns their factories, which seed from
                    // student.testResult and not from the last saved readStr.
                    if(editting) {
                        Column(
                            modifier = Modifier.width(260.dp).padding( start = 20.dp, end = 20.dp, top = 17.dp, bottom = 0.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Labels and wheels share one split: the first child takes half the
                            // width, and fillMaxWidth(1f) on the second takes what the Row has
                            // left, so each label sits above its wheel.
                            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                                Text("分", modifier = Modifier.fillMaxWidth(0.5f), color = Color(0xFF999999), fontSize = 12.sp, textAlign = TextAlign.Center)
                                Text("秒", modifier = Modifier.fillMaxWidth(1f), color = Color(0xFF999999), fontSize = 12.sp, textAlign = TextAlign.Center)
                            }
                            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                                // Minute wheel. The update block is empty, so later state changes
                                // never move it; after creation it keeps its own position.
                                AndroidView(
                                    factory = { context ->
                                        //分钟滚轮，00-59 倒序
                                        WheelView(context).apply {
                                            // Builds 60 two-digit strings "00" to "59"; the first
                                            // ten are written out to keep the leading zero, and
                                            // the rest come from toString.
                                            var list = mutableListOf(
                                                "00", "01", "02", "03", "04", "05", "06", "07", "08", "09"
                                            )
                                            for(i in 10..59){
                                                list.add(i.toString())
                                            }
                                            // After the reverse, position p shows the value 59 -
                                            // p: position 0 is "59" and position 59 is "00". Every
                                            // position-to-value step below relies on this order.
                                            list.reverse()
                                            data = list
                                            // With a stored result, CountDownTimerUtil formats it
                                            // and element 1 of the returned array is taken as the
                                            // minutes text; indexOf must find it as an exact list
                                            // entry.
                                            student.testResult?.let {
                                                val timeStrings=
                                                    CountDownTimerUtil.getLeftTimeFormatedStrings(it)
                                                // Example: "05" sits at reversed index 54, so
                                                // leftMinute = 60 - 54 - 1 = 5 and the wheel starts
                                                // at 54.
                                                leftMinute=list.size-list.indexOf(timeStrings[1])-1
                                                setDefaultPosition(list.indexOf(timeStrings[1]))
                                            }?:run {
                                                // With no stored result the wheel starts on the last
                                                // position, "00"; leftMinute is not touched here, so
                                                // it keeps its remembered value, 0 on first show.
                                                setDefaultPosition(list.size-1)
                                            }
                                            setOnWheelChangedListener(object : OnWheelChangedListener {
                                                override fun onWheelScrolled(view: WheelView, offset: Int) { }
                                                override fun onWheelSelected(view: WheelView, position: Int) {
                                                    // The same inversion as the seed above: position 10
                                                    // gives 60 - 10 - 1 = 49. It uses view.data.size, so
                                                    // the mapping follows whatever list the wheel holds.
                                                    leftMinute=view.data.size-position-1
                                                }
                                                override fun onWheelScrollStateChanged(view: WheelView, state: Int) { }
                                                override fun onWheelLoopFinished(view: WheelView) { }
                                            })
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(0.5f),
                                    update = { view ->
                                    }
                                )
                                // Second wheel, built the same way as the minute wheel, but it
                                // reads element 2 of the formatted strings and writes leftSecond.
                                AndroidView(
                                    factory = { context ->
                                        //秒滚轮，00-59 倒序
                                        WheelView(context).apply {
                                            var list = mutableListOf(
                                                "00", "01", "02", "03", "04", "05", "06", "07", "08", "09"
                                            )
                                            for(i in 10..59){
                                                list.add(i.toString())
                                            }
                                            list.reverse()
                                            data = list
                                            student.testResult?.let {
                                                val timeStrings= CountDownTimerUtil.getLeftTimeFormatedStrings(it)
                                                // Example: "30" sits at reversed index 29, so
                                                // leftSecond = 60 - 29 - 1 = 30.
                                                leftSecond=list.size-list.indexOf(timeStrings[2])-1
                                                setDefaultPosition(list.indexOf(timeStrings[2]))
                                            }?:run {
                                                setDefaultPosition(list.size-1)
                                            }
                                            setOnWheelChangedListener(object : OnWheelChangedListener {
                                                override fun onWheelScrolled(view: WheelView, offset: Int) { }
                                                override fun onWheelSelected(view: WheelView, position: Int) {
                                                    // The same inversion as the minute wheel: position 0
                                                    // gives 59 seconds and the last position gives 0.
                                                    leftSecond=view.data.size-position-1
                                                }
                                                override fun onWheelScrollStateChanged(view: WheelView, state: Int) { }
                                                override fun onWheelLoopFinished(view: WheelView) { }
                                            })
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(1f),
                                    update = { view ->
                                    }
                                )
                            }
                        }
                    } else {
                        // Read-only view: a caption, then the result text between two thin divider
                        // lines.
                        Column(
                            modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                stringResource(R.string.achievement), modifier = Modifier.fillMaxWidth().wrapContentWidth().padding(top = 35.dp, bottom = 18.dp), color = AppColor.x999, fontSize = 12.sp
                            )
                            Box(
                                modifier = Modifier.fillMaxWidth().height(0.5.dp).background(
                                    Color(0xFFEEEEEE)
                                )
                            )
                            // An empty readStr shows the recordedResult string in the hint colour;
                            // otherwise readStr shows as raw text, which after a save is a count
                            // of milliseconds.
                            Text(
                                text = readStr.ifEmpty { stringResource(R.string.recordedResult) },
                                modifier = Modifier.fillMaxWidth().padding(12.dp), color = if(readStr.isEmpty())AppColor.inputHint else  AppColor.onSurface, fontSize = 14.sp, textAlign = TextAlign.Center
                            )
                            Box(
                                modifier = Modifier.padding(bottom = 40.dp).fillMaxWidth().height(0.5.dp).background(
                                    Color(0xFFEEEEEE)
                                )
                            )
                        }
                    }
                }
            }
        },
    )
}

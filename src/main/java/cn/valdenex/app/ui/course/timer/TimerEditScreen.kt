/*
 * Builds the timer screen and its edit dialog with Compose. TimerEditScreen collects the view
 * model's uiState once and passes that same State object to the countdown slot and the grid, so
 * each child reads the latest value when it recomposes. The dialog appears when state.isShowDialog
 * is true, and its buttons call back into the view model to hide, confirm or delete a TimeInfo.
 * SetTimeDialog splits a countdown in milliseconds into hour, minute and second pickers. TimerItem
 * draws one grid tile with separate tap targets for selecting the timer and opening its settings.
 */
package cn.valdenex.app.ui.course.timer

import android.content.Context
import android.widget.NumberPicker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.TimeInfo
import cn.valdenex.app.ui.course.DiabloAppBar
import cn.valdenex.app.ui.course.DiabloFunctionalArea
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.PrimaryButton
import cn.valdenex.app.view.RoundedTextField
import kotlin.jvm.internal.Ref

/**
 * Composable lambdas are kept as top-level values so each use passes the same instance instead of
 * building a new lambda on every composition.
 */
internal val timerTitleContent: @Composable () -> Unit = { Text("设置计时器") }
internal val resetButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reset)) }
internal val timerNameLabelContent: @Composable () -> Unit = { Text("计时器名称", fontSize = 12.sp) }
internal val saveButtonContent: @Composable RowScope.() -> Unit = { Text("保存", fontSize = 14.sp) }

@Composable
fun TimerEditScreen(viewModel: TimerEditViewModel) {

    // The State object itself is kept so it can be handed to child composables, which read it
    // lazily, while `state` gives this function direct access through the delegate.
    val stateDelegate = viewModel.uiState.collectAsState()
    val state by stateDelegate

    // The effect is keyed on the view model, so it runs again only for a new instance;
    // TimerEditDisposable must return the DisposableEffectResult whose onDispose runs when the
    // screen leaves composition.
    DisposableEffect(viewModel) {
        TimerEditDisposable(viewModel)
    }

    // Back hides any open dialog before popping the route, so the dialog flag is not left set on
    // the view model; the sync button toggles the current flag.
    Scaffold(topBar = {
        DiabloAppBar(
            backText = stringResource(id = R.string.timer),
            isSync = state.isSync,
            onClickBack = { viewModel.hidDialog(); viewModel.router.pop() },
            onClickSync = { viewModel.changeSync(!state.isSync) }
        )
    }, content = {
        DiabloFunctionalArea(Modifier.padding(it), { CountDownTimeSlot(viewModel, stateDelegate).invoke(this) }, { TimerEditGrid(stateDelegate, viewModel) })
    })

    // The dialog is drawn after the Scaffold, so it shows over the screen while the flag stays
    // set; a null editTimeInfo means a new timer is being created.
    if (state.isShowDialog) {
        SetTimeDialog(
            info = state.editTimeInfo, viewModel::hidDialog, viewModel::confirmTimeInfo, viewModel::deleteTimeInfo
        )
    }

}

@Composable
fun CountDownTime(
    isRun: Boolean,
    millisUntilFinished: Long = 0L,
    modifier: Modifier = Modifier,
    timer: TimeInfo?,
    leftTimeFormatedStrings: Array<String>?,
    onClickRun: () -> Unit,
    resetTimer: () -> Unit
) {
    Column(
        modifier.fillMaxSize()
    ) {

        // An aspect ratio of about 0.654 (width to height) makes this panel noticeably taller than
        // it is wide.
        Column(
            Modifier
                .aspectRatio(0.65425533f)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .background(AppColor.XE1E1E),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.size(57.dp))

            // The icon makes one full turn per minute of remaining time; for example, 90,000 ms
            // gives 30,000 % 60,000, which is 0.5 of a turn, or 180°.
            Image(
                painter = painterResource(id = R.drawable.ic_timer),
                contentDescription = null,
                modifier = Modifier
                    .rotate((millisUntilFinished % 60_000) / 60_000f * 360f)
                    .size(153.dp),
                contentScale = ContentScale.FillBounds,
            )

            Spacer(modifier = Modifier.size(35.dp))

            // The formatted parts are joined with " : ", so ["01", "02", "03"] becomes "01 : 02 :
            // 03"; with no timer, a zero placeholder is shown.
            val text = if (timer != null) leftTimeFormatedStrings?.joinToString(" : ") else "00 : 00 : 00"

            Text(
                text = text!!,
                color = AppColor.Primary,
                fontSize = 34.sp
            )

        }

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {

            PrimaryButton(onClick = { resetTimer() }, content = resetButtonContent)

            Spacer(modifier = Modifier.size(36.dp))


            PrimaryButton(onClick = { onClickRun() }) {
                // The label shows the pause text while running and the start text otherwise.
                Text(text = if (isRun) "暂停" else stringResource(id = R.string.start))

            }



        }


    }
}


@Composable
fun SetTimeDialog(info: TimeInfo?, hidDialog: () -> Unit, confirm: (TimeInfo) -> Unit, delete: (TimeInfo) -> Unit) {

    // Written by the number pickers, read when the dialog is confirmed
    val hour = remember { Ref.IntRef() }
    val minute = remember { Ref.IntRef() }
    val second = remember { Ref.IntRef() }

    // The name starts from the edited timer, or empty for a new one; remember has no key, so later
    // changes to info do not overwrite what the user typed.
    val nameState = remember {
        mutableStateOf(info?.timerName ?: "")
    }
    var name by nameState

    // Confirm hands the three refs, the name state and the original info to
    // SetTimeDialogConfirmAction, which builds the handler that reads them when the save button is
    // tapped.
    FlatDialog(onDismissRequest = { hidDialog() }, confirmButton = {
        TextButton(onClick = SetTimeDialogConfirmAction(hour, minute, second, info, confirm, hidDialog, nameState), content = saveButtonContent)
    }, modifier = Modifier.width(260.dp), dismissButton = {
        TextButton(
            onClick = {
                if (info != null) delete(info)
                hidDialog()
            }, colors = ButtonDefaults.textButtonColors(
                contentColor = AppColor.X666
            )
        ) {
            Text(if (info == null) "取消" else "删除")
        }
    }, title = timerTitleContent, content = {

        Image(painter = painterResource(id = R.mipmap.icon_close),
            contentDescription = null,
            modifier = Modifier
                .offset(220.dp, (-80).dp)
                .size(40.dp)
                .padding(14.dp)
                .clickable { hidDialog() }
        )

        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
            .width(260.dp)
            .offset(y = (-40).dp)
            .padding(start = 40.dp, end = 40.dp)) {


            // In a Row, each fraction applies to the width left after earlier children; with 180dp
            // of content (260dp minus 40dp padding on each side) the columns get 54dp, 63dp and
            // 63dp.
            Row(modifier = Modifier.fillMaxWidth()) {

                Text(
                    text = "时", color = Color(0xFF999999), fontSize = 12.sp, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(0.3f)
                )


                Text(
                    text = "分", color = Color(0xFF999999), fontSize = 12.sp, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(0.5f)
                )

                Text(
                    text = "秒", color = Color(0xFF999999), fontSize = 12.sp, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(1f)
                )
            }



            // The pickers use the same fractions as the labels, so each picker lines up under its
            // unit.
            Row(modifier = Modifier.fillMaxWidth()) {

                AndroidView(factory = { context: Context ->
                    NumberPicker(context).apply {
                        // The hour picker allows 0 to 23; hours are the whole countDown divided by
                        // 3,600,000 ms, with no modulo.
                        minValue = 0
                        maxValue = 23
                        value = info?.let { (it.countDown / 3_600_000L).toInt() } ?: 0
                        // The ref is seeded with the initial value, so saving without touching a
                        // picker keeps the existing time.
                        hour.element = value
                        setOnValueChangedListener { _, _, newVal -> hour.element = newVal }
                    }
                }, modifier = Modifier.fillMaxWidth(0.3f), update = {})

                AndroidView(factory = { context: Context ->
                    NumberPicker(context).apply {
                        minValue = 0
                        maxValue = 59
                        // For example, countDown 3,723,000 ms gives 62 whole minutes, and 62 % 60
                        // = 2.
                        value = info?.let { (it.countDown / 60_000L % 60).toInt() } ?: 0
                        minute.element = value
                        setOnValueChangedListener { _, _, newVal -> minute.element = newVal }
                    }
                }, modifier = Modifier.fillMaxWidth(0.5f), update = {})

                AndroidView(factory = { context: Context ->
                    NumberPicker(context).apply {
                        minValue = 0
                        maxValue = 59
                        // The same 3,723,000 ms gives 3,723 whole seconds, and 3,723 % 60 = 3, so
                        // the dialog opens at 1:02:03.
                        value = info?.let { (it.countDown / 1000L % 60).toInt() } ?: 0
                        second.element = value
                        setOnValueChangedListener { _, _, newVal -> second.element = newVal }
                    }
                }, modifier = Modifier.fillMaxWidth(1f), update = {})
            }
        }

        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .offset(y = (-20).dp)
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier
                    .border(width = 0.5.dp, color = Color(0xFFDDDDDD), shape = RoundedCornerShape(3.dp))
                    .size(36.dp)
            ) {

                Image(
                    painter = painterResource(id = R.mipmap.icon_edit),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .padding(10.dp)
                )

            }

            // Typing writes straight into nameState, which the confirm action reads when the user
            // saves.
            RoundedTextField(
                value = name, onValueChange = { name = it }, modifier = Modifier
                    .padding(start = 8.dp)
                    .width(176.dp),
                textStyle = TextStyle(color = Color(0xFF333333), fontSize = 12.sp),
                placeholder = timerNameLabelContent
            )

        }
    })
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TimerItem(
    timer: TimeInfo,
    modifier: Modifier = Modifier,
    select: Boolean,
    onClickTimer: (TimeInfo) -> Unit,
    showDialog: (TimeInfo) -> Unit
) {

    // Tapping the tile selects the timer; the selection flag switches both the tile background and
    // the settings icon.
    Surface(onClick = { onClickTimer(timer) }, modifier = modifier
        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
        .background(
            if (select) AppColor.Primary else AppColor.X343435,
            RoundedCornerShape(6.dp)
        )
        .aspectRatio(1.6097561f)
        .padding(horizontal = 11.dp)
    ) {
        Column(
            modifier = Modifier
                .background(if (select) AppColor.Primary else AppColor.X343435),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The settings icon has its own clickable, so a tap on it opens the edit dialog for
            // this timer instead of selecting the tile.
            Box(
                Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(Alignment.End)
                    .padding(top = 10.dp, bottom = 13.dp)
                    .clickable {
                        showDialog(timer)
                    }
            ) {
                DrawableImage(
                    if (select) R.mipmap.ic_select_setting else R.mipmap.ic_time_setting,
                    modifier = Modifier
                        .size(17.dp)
                        .wrapContentWidth(Alignment.End)
                )
            }


            // The timer's name is shown as it is stored, with no fallback when it is empty.
            Text(
                text = timer.timerName,
                color = Color.White,
                fontSize = 20.sp
            )

            Spacer(modifier = Modifier.size(6.dp))

            Text(
                text = "计时器", color = Color(0xFF999999), fontSize = 12.sp
            )

        }
    }
}

/*
 * Shows a dialog holding one text field, with input capped at six characters, and reports the
 * outcome through a single callback. The first overload takes a composable title. The second takes
 * a string resource id, wraps it in styled Text and delegates to the first. The typed text lives
 * in remembered state seeded from value, and every way out of the dialog passes that current text
 * to onFinish.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

/**
 * Default dialog width, shared by both overloads.
 */
val SingleInputAlertDefaultWidth = 260.dp
/**
 * Same value under a lowercase name; the JvmName keeps its getter from clashing with the getter
 * already generated for SingleInputAlertDefaultWidth.
 */
@get:JvmName("getSingleInputAlertDefaultWidthLc")
val singleInputAlertDefaultWidth = SingleInputAlertDefaultWidth

/**
 * onFinish gets the edited text plus a flag that is true for dismiss or cancel and false for
 * confirm.
 */
@Composable
fun SingleInputAlert(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = SingleInputAlertDefaultWidth,
    value: String = "",
    cancelTitle: Int = R.string.app_cancel,
    confirmTitle: Int = R.string.app_confirm,
    onFinish: (String, Boolean) -> Unit = { _, _ -> }
) {
    // Unkeyed remember reads value only on first composition, so a later change to value does not
    // reset the typed text.
    val state = remember {
        mutableStateOf(value)
    }

    // Dismissing the dialog, such as by tapping outside, reports the same way as pressing cancel,
    // with the flag true.
    FlatDialog(
        onDismissRequest = remember(onFinish, state) {
            { onFinish(state.value, true) }
        },
        modifier = modifier.width(width),
        dismissButton = {
            TextButton(
                onClick = remember(onFinish, state) { { onFinish(state.value, true) } },
                colors = ButtonDefaults.textButtonColors(contentColor = AppColor.x666)
            ) {
                Text(
                    text = stringResource(cancelTitle),
                    fontSize = 14.sp,
                )
            }
        },
        confirmButton = {
            TextButton(
                onClick = remember(onFinish, state) { { onFinish(state.value, false) } }
            ) {
                Text(
                    text = stringResource(confirmTitle),
                    fontSize = 14.sp,
                )
            }
        },
        title = title,
        content = {
            RoundedTextField(
                value = state.value,
                onValueChange = remember(state) {
                    {
                        // Input is limited to 6 characters
                        var text = it
                        // Keeps the first six UTF-16 units, so pasting "abcdefgh" leaves "abcdef";
                        // shorter input passes through unchanged.
                        if (text.length > 6) text = text.substring(0, 6)
                        // Writing the state recomposes the field with the trimmed text.
                        state.value = text
                    }
                },
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .height(36.dp),
                textStyle = TextStyle.Default.copy(fontSize = 12.sp)
            )
        }
    )
}

/**
 * Overload for callers that have only a string resource for the title.
 */
@Composable
fun SingleInputAlert(
    title: Int,
    modifier: Modifier = Modifier,
    width: Dp = SingleInputAlertDefaultWidth,
    value: String = "",
    cancelTitle: Int = R.string.app_cancel,
    confirmTitle: Int = R.string.app_confirm,
    onFinish: (String, Boolean) -> Unit = { _, _ -> }
) {
    // Forwards every argument unchanged except title, which becomes 14sp text in the onSurface
    // color.
    SingleInputAlert(
        title = {
            Text(
                text = stringResource(title),
                color = AppColor.onSurface,
                fontSize = 14.sp,
            )
        },
        modifier = modifier,
        width = width,
        value = value,
        cancelTitle = cancelTitle,
        confirmTitle = confirmTitle,
        onFinish = onFinish,
    )
}

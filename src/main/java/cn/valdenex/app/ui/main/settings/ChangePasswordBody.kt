/*
 * Renders the change-password form and binds every field to a shared state holder. User edits
 * write straight into that state, while requests for the image code, the SMS code and the final
 * commit go to the view model. The view model is handed the same state instance first, so its
 * methods and this UI work on one object.
 */
package cn.valdenex.app.ui.main.settings

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.Toast

@Composable
fun ChangePasswordBody(
    modifier: Modifier = Modifier,
    state: ChangePasswordState = rememberChangePasswordState(),
    viewModel: ChangePasswordViewModel
) {
    // This runs on every recomposition, so the view model always holds the state instance
    // currently passed in, before any effect or callback calls into it.
    viewModel.state = state
    // The constant key makes this fetch run once when the screen enters composition, not on
    // recomposition. Tapping the image fetches again.
    LaunchedEffect("ChangePasswordBody") { viewModel.queryGVC() }
    // Leaving the screen ends the SMS countdown, so its timer stops.
    DisposableEffect(state) { onDispose { state.codeTime = 0 } }
    // The toast stays in composition while state.error is non-empty. Dismissing it calls
    // clearError.
    if (state.error.isNotEmpty()) {
        Toast(text = state.error, onDismiss = { viewModel.clearError() })
    }
    // Padding comes before background, so the white fill covers only the area inside the 26dp side
    // margins and 36dp bottom margin.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 26.dp, end = 26.dp, bottom = 36.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.main_change_password_title),
            modifier = Modifier.padding(start = 15.dp, top = 20.dp),
            color = AppColor.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
        )
        // Child rows that don't set their own text style get grey 12sp text by default.
        ProvideTextStyle(
            TextStyle(
                color = AppColor.x666,
                fontSize = 12.sp
            )
        ) {
            ChangePasswordInputItem(
                title = R.string.main_change_password_new_password,
                hint = R.string.main_change_password_new_password_hint,
                text = state.password,
                onTextChange = {
                    var ps = it
                    if (ps.length > 22) {
                        // Input is capped at 22 characters, so pasting 25 keeps only the first 22.
                        // The strength check below then runs on the capped value.
                        ps = ps.substring(0, 22)
                    }
                    state.password = ps
                    viewModel.pswStrength(state.password)
                    Log.d("level", state.level.toString())
                }
            )
            // Shows state.level, the value logged right after pswStrength runs on the new
            // password.
            ChangePasswordSecurityItem(
                title = R.string.main_change_password_security,
                level = state.level
            )
            ChangePasswordInputItem(
                title = R.string.main_change_password_reinput_password,
                hint = R.string.main_change_password_reinput_password_hint,
                text = state.passwordCheck,
                onTextChange = {
                    var ps = it
                    if (ps.length > 22) {
                        // The confirmation field gets the same 22-character cap but no strength
                        // check. Nothing here compares it with the password.
                        ps = ps.substring(0, 22)
                    }
                    state.passwordCheck = ps
                }
            )
            // The trailing lambda is the send action, and codeTime drives the countdown shown in
            // this row.
            ChangePasswordSMSItem(
                codeTime = state.codeTime,
                text = state.code,
                onTextChange = {
                    state.code = it
                },
            ) {
                viewModel.sendMsgCode()
            }
            ChangePasswordImageItem(
                modifier = Modifier.padding(bottom = 14.dp),
                text = state.imageCode,
                imagCode = state.codeImage,
                onClickImage = { viewModel.queryGVC() },
                onTextChange = {
                    state.imageCode = it
                }
            )
            // Cancel pops the router back. Confirm leaves validation and submission to
            // commitChangePwd.
            ChangePasswordActionItem(
                onCancelClick = { viewModel.router.pop() },
                onConfirmClick = { viewModel.commitChangePwd() }
            )
        }
    }
}

/*
 * Renders one settings row for entering an SMS verification code: a right-aligned label, a
 * fixed-width text field and a send button whose look and action depend on a countdown value. The
 * caller owns both the typed text and codeTime. The row only reports edits through onTextChange
 * and taps through onClickSendMsg, so the caller must set and lower codeTime itself to block
 * resending.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.RoundedTextField

@Composable
fun ChangePasswordSMSItem(
    codeTime: Int = 0,
    modifier: Modifier = Modifier,
    text: String,
    onTextChange: (String) -> Unit = {},
    onClickSendMsg: () -> Unit = {}
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(id = R.string.main_change_password_sms),
            modifier = Modifier.width(116.dp),
            textAlign = TextAlign.End
        )
        // The field is controlled: it shows only what text holds, so with the default no-op
        // onTextChange, typing changes nothing on screen.
        RoundedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.width(163.dp),
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 12.sp
            ),
            placeholder = ComposableSingletonsChangePasswordSMSItemKt1
        )
        // Only exactly zero enables sending; any other value, such as 5 or a negative number,
        // takes the countdown branch.
        if (codeTime == 0) {
            TextButton(
                onClick = { onClickSendMsg() },
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .background(AppColor.primary, RoundedCornerShape(3.dp))
                    .height(36.dp),
                content = ComposableSingletonsChangePasswordSMSItemKt2
            )
        } else {
            // Countdown running: button does nothing until the timer reaches zero
            TextButton(
                onClick = { },
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .background(AppColor.unfocusedBorderColor, RoundedCornerShape(3.dp))
                    .height(36.dp)
            ) {
                // With codeTime 5 the label starts with 5, and it changes only when the caller
                // recomposes with a new value.
                Text(text = "${codeTime}秒后重发", color = AppColor.x343435)
            }
        }
    }
}

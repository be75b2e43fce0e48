/*
 * Renders one labeled password field for a change-password form, made of a fixed-width label
 * beside a rounded text field that masks its input. The item holds no state: the caller owns the
 * text and receives each edit through onTextChange. The shown value changes only when the caller
 * passes the new string back in as text.
 */
package cn.valdenex.app.ui.main.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.view.RoundedTextField
import cn.valdenex.app.view.TextFieldPlaceholder

/**
 * 修改密码输入框
 *
 * @param title 标题
 * @param hint 提示文字
 */
@Composable
fun ChangePasswordInputItem(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @StringRes hint: Int,
    text: String,
    onTextChange: (String) -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 116 dp width with end alignment makes every label end at the same x, so
        // stacked items line up their fields.
        Text(
            text = stringResource(title),
            modifier = Modifier.width(116.dp),
            textAlign = TextAlign.End
        )
        // PasswordVisualTransformation only changes what is drawn; onTextChange still receives the
        // plain text. With the default empty onTextChange, typing has no visible effect.
        RoundedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.width(250.dp),
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 12.sp
            ),
            placeholder = {
                TextFieldPlaceholder(hint)
            },
            visualTransformation = PasswordVisualTransformation()
        )
    }
}

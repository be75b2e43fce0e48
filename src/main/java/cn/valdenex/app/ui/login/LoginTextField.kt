/*
 * Builds the login screen's single-line input by passing LoginOutlinedTextField a fixed 44dp
 * height, 14sp text, theme border and hint colours, optional password masking and a placeholder
 * looked up from a string resource.
 */
package cn.valdenex.app.ui.login

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor

/**
 * The placeholder parameter is a string resource id, resolved when the field composes, so it must
 * name an existing string.
 */
@Composable
fun LoginTextField(
value: String,
placeholder: Int,
modifier: Modifier = Modifier,
isPassword: Boolean = false,
onValueChange: (String) -> Unit
) {
// When isPassword is true, PasswordVisualTransformation masks only what is drawn; onValueChange
// still receives the typed text.
LoginOutlinedTextField(
value = value,
onValueChange = onValueChange,
modifier = modifier
.fillMaxWidth()
.height(44.dp),
textStyle = TextStyle(fontSize = 14.sp),
visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
singleLine = true,
colors = TextFieldDefaults.outlinedTextFieldColors(
    unfocusedBorderColor = AppColor.unfocusedBorderColor,
    placeholderColor = AppColor.inputHint
),
placeholder = {
    Row(
        modifier = modifier
            .padding(0.dp)
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Row is also 44dp tall and centres its content vertically, so the hint sits level
        // with the entered text.
        Text(text = stringResource(placeholder), modifier = modifier.padding(0.dp), fontSize = 14.sp)
    }
}
)
}

package cn.valdenex.app.view

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor

/**
 * The hint text shown in an empty text field, in the hint colour.
 */
@Composable
fun TextFieldPlaceholder(@StringRes id: Int) {
    Text(text = stringResource(id), color = AppColor.inputHint, fontSize = 12.sp)
}

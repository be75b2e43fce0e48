/*
 * Draws a bordered text field from Compose's BasicTextField. BasicTextField handles the editing,
 * and its decorationBox lays out a padded row: the hint and the input share a weighted box, and
 * the trailing content follows it. The maxLength cut happens in the wrapper lambda, so typed or
 * pasted text is already cut when onValueChange receives it. The border shape is the file-level
 * constant.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor

/**
 * The 18 dp radius is half of the 36 dp minimum height, so a field at that height has fully round
 * ends.
 */
private val RoundedTextFieldShape = RoundedCornerShape(18.dp)

/**
 * A 36 dp high text field with a thin rounded border. While the value is empty it shows the
 * label and/or the placeholder in the hint colour; supportingContent sits at the end of the row.
 * Input longer than maxLength is cut to maxLength characters.
 */
@Composable
fun RoundedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(color = AppColor.onSurface, fontSize = 12.sp),
    placeholder: (@Composable () -> Unit)? = null,
    label: (@Composable () -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = true,
    maxLength: Int = Int.MAX_VALUE,
) {
    // The caller's modifier comes first, and the minimum height and border are appended after it,
    // so the border is drawn around the size the caller sets.
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(if (it.length > maxLength) it.substring(0, maxLength) else it) },
        modifier = modifier
            .defaultMinSize(minHeight = 36.dp)
            .border(0.5.dp, AppColor.unfocusedBorderColor, RoundedTextFieldShape),
        textStyle = textStyle,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(AppColor.primary),
        decorationBox = { innerTextField ->
            Row(
                Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top
            ) {
                // weight(1f) gives this box all the width that supportingContent leaves, so the
                // trailing content keeps its own size at the end of the row.
                Box(Modifier.weight(1f)) {
                    // The hint follows the value passed in. As soon as the caller's state holds
                    // any character, label and placeholder are no longer composed.
                    if (value.isEmpty()) {
                        // ProvideTextStyle makes Text calls inside label or placeholder that use
                        // the local style inherit the field's font and size, but in the hint
                        // colour.
                        ProvideTextStyle(textStyle.copy(color = AppColor.inputHint)) {
                            // Box stacks its children at the top start, so when both label and
                            // placeholder are given, they are drawn over each other.
                            label?.invoke()
                            placeholder?.invoke()
                        }
                    }
                    // The input is drawn last, on top of the hint, so the cursor stays visible
                    // over it while the value is empty.
                    innerTextField()
                }
                // This sits outside the weighted box, so it is never covered by the hint or the
                // input.
                supportingContent?.invoke()
            }
        }
    )
}

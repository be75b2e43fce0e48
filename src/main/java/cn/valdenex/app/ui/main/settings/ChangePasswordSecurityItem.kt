/*
 * Draws one row that rates password strength: a label, three short bars and a word naming the
 * level. The first bar is always colored. The second lights for MEDIUM or HIGH, and the third
 * lights only for HIGH. So more bars are colored as the level rises, and unlit bars stay gray.
 */
package cn.valdenex.app.ui.main.settings

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.valdenex.app.util.rgb

/**
 * 密码安全等级项
 * @param title 密码安全等级标题
 * @param level 密码安全等级
 */
@Composable
fun ChangePasswordSecurityItem(
    @StringRes title: Int,
    level: PasswordSecurityLevel = PasswordSecurityLevel.LOW
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 116 dp width, with text aligned to the end, makes the bars start at the same
        // offset whatever the label's length.
        Text(stringResource(id = title), modifier = Modifier.width(116.dp), textAlign = TextAlign.End)
        Box(modifier = Modifier.size(52.dp, 3.dp).background(Color.rgb(0xFF5843), shape = RoundedCornerShape(5)))
        Box(
            modifier = Modifier.padding(horizontal = 12.dp).size(52.dp, 3.dp).background(
                color = if (level == PasswordSecurityLevel.HIGH || level == PasswordSecurityLevel.MEDIUM) {
                    Color.rgb(0xFAAD14)
                } else {
                    Color.rgb(0xCCCCCC)
                },
                shape = RoundedCornerShape(5)
            )
        )
        // For this bar, only HIGH picks a non-gray color.
        Box(
            modifier = Modifier.size(52.dp, 3.dp).background(
                color = Color.rgb(
                    if (level == PasswordSecurityLevel.HIGH) 0x87D068 else 0xCCCCCC
                ), shape = RoundedCornerShape(5)
            )
        )
        // LOW and MEDIUM are matched explicitly; any other level, HIGH included, falls to the else
        // branch.
        Text(
            text = when (level) {
                PasswordSecurityLevel.LOW -> "弱"
                PasswordSecurityLevel.MEDIUM -> "一般"
                else -> "安全"
            }, modifier = Modifier.padding(start = 16.dp), textAlign = TextAlign.End
        )
    }
}

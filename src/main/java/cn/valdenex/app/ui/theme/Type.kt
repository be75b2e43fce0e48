/*
 * Text styles for AppTheme: only the button style is overridden, and every other style keeps
 * Material's default.
 */
package cn.valdenex.app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val Typography = Typography(
    button = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        letterSpacing = 1.25.sp
    )
)

/*
 * Supplies styling defaults for flat Material buttons: one fixed padding, a thin border and three
 * color sets. Each color set is built by passing colors into ButtonDefaults.textButtonColors.
 * Callers hand contentPadding, border() and one color function to a button. The color functions
 * and border() are composable, so they must be called from composable code, and the theme-based
 * defaults are read there.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.valdenex.app.ui.theme.AppColor

object FlatButtonDefaults {
    private val ButtonHorizontalPadding = 24.dp
    private val ButtonVerticalPadding = 10.dp
    /**
     * Gives 24dp on the left and right and 10dp on top and bottom.
     */
    val contentPadding = PaddingValues(
        start = ButtonHorizontalPadding,
        top = ButtonVerticalPadding,
        end = ButtonHorizontalPadding,
        bottom = ButtonVerticalPadding
    )

    /**
     * With no arguments this gives a 0.5dp stroke in the app's unfocused border color.
     */
    @Composable
    fun border(width: Dp = 0.5.dp, color: Color = AppColor.unfocusedBorderColor): BorderStroke {
        return BorderStroke(width = width, color = color)
    }

    /**
     * White background with onSurface text; when disabled, the text is onSurface at
     * ContentAlpha.disabled opacity.
     */
    @Composable
    fun text(
        backgroundColor: Color = Color.White,
        contentColor: Color = MaterialTheme.colors.onSurface,
        disabledContentColor: Color = MaterialTheme.colors.onSurface
            .copy(alpha = ContentAlpha.disabled)
    ): ButtonColors = ButtonDefaults.textButtonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * Built the same way as text(), but on the theme's primary and onPrimary colors.
     */
    @Composable
    fun primary(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = MaterialTheme.colors.onPrimary,
        disabledContentColor: Color = MaterialTheme.colors.onPrimary
            .copy(alpha = ContentAlpha.disabled)
    ): ButtonColors = ButtonDefaults.textButtonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * The background is a fixed color literal, so unlike primary() it does not change with the
     * theme.
     */
    @Composable
    fun warning(
        backgroundColor: Color = Color(0xFFFF614E),
        contentColor: Color = Color.White,
        disabledContentColor: Color = Color.White.copy(alpha = ContentAlpha.disabled)
    ): ButtonColors = ButtonDefaults.textButtonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor
    )
}

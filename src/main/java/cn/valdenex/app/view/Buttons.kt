/*
 * Builds three button styles that default to the theme's small shape: FlatButton and PrimaryButton
 * wrap Material TextButton with padding from FlatButtonDefaults, while ImageButton is a plain
 * clickable Row. Only FlatButton draws a border, and only FlatButton lets the caller change its
 * colours.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import cn.valdenex.app.ui.theme.AppTheme

/**
 * A flat text button: white by default, with the thin grey border of FlatButtonDefaults.border().
 */
@Composable
fun FlatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = FlatButtonDefaults.text(),
    contentPadding: PaddingValues = FlatButtonDefaults.contentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // The border is always FlatButtonDefaults.border(), so custom colors change only the fill and
    // the content while the border stays.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        border = FlatButtonDefaults.border(),
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * A flat button filled with the primary colour and white content.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = FlatButtonDefaults.contentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // No border is passed, so none is drawn, and the colours are always
    // FlatButtonDefaults.primary() because this function takes no colors parameter.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        colors = FlatButtonDefaults.primary(),
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * A bare clickable row for icons and images: no background, no padding, content centred.
 */
@Composable
fun ImageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    content: @Composable RowScope.() -> Unit
) {
    // Clipping before clickable keeps the press ripple inside the shape; in the other order the
    // ripple would draw past the rounded corners. Role.Button makes accessibility services
    // announce the row as a button.
    Row(
        modifier = modifier
            .clip(shape)
            .clickable(role = Role.Button, onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Preview
@Composable
fun ButtonsPreview() {
    AppTheme {
    }
}

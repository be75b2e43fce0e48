/*
 * Wraps content in a Material theme. The AppTheme function uses the light palette built from
 * AppColor unless darkTheme is true, in which case it uses Material's stock dark palette, and it
 * always adds AppShapes and the Typography declared in this package. The AppTheme object holds
 * colours that Material's palette has no slot for, such as appBackground.
 */
package cn.valdenex.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Material's default dark colours, with none of AppColor's brand colours applied.
 */
private val DarkColor: Colors = darkColors()

private val LightColor: Colors = lightColors(
    primary = AppColor.Primary,
    background = AppColor.Background,
    surface = AppColor.Surface,
    onPrimary = Color.White,
    onSurface = AppColor.OnSurface
)

/**
 * Large components keep Material's default shape.
 */
val AppShapes = Shapes(
    small = RoundedCornerShape(3.dp),
    medium = RoundedCornerShape(5.dp)
)

@Composable
fun AppTheme(darkTheme: Boolean = false, content: @Composable() () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) DarkColor else LightColor, typography = Typography,
        shapes = AppShapes,
        content = content
    )
}

/**
 * The app's own colours beside MaterialTheme.colors, read as AppTheme.colorScheme.
 */
class AppColorScheme(val appBackground: Color)

object AppTheme {
    val colorScheme = AppColorScheme(appBackground = AppColor.Background)
}

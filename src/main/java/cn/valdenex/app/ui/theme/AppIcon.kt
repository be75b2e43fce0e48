package cn.valdenex.app.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The app's vector icons, taken from the Material core set.
 */
object AppIcon {
    val AddCircle: ImageVector = Icons.Filled.AddCircle
}

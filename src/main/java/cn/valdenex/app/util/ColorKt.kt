/*
 * Builds opaque Compose colors from 0xRRGGBB integers by adding a full alpha byte.
 */
package cn.valdenex.app.util

import androidx.compose.ui.graphics.Color

// Color类扩展方法
fun Color.Companion.rgb(value: Int): Color {
    // Example: 0x336699 becomes 0xFF336699.
    check(value <= 0x00_FF_FF_FF)
    return Color(value + 0xFF_00_00_00)
}

// Int类扩展方法
fun Int.rgb(): Color {
    check(this <= 0x00_FF_FF_FF)
    return Color(this + 0xFF_00_00_00)
}

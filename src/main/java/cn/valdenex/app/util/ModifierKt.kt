/*
 * Applies the given modifier step only when condition is true.
 */
package cn.valdenex.app.util

import androidx.compose.ui.Modifier

fun Modifier.then(condition: Boolean, modifier: (Modifier) -> Modifier): Modifier = if (condition) {
    modifier(this)
} else {
    this
}

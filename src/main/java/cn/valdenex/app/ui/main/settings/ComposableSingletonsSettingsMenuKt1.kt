/*
 * Calls SettingsMenu with no arguments, as a block that takes no parameters.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composable

internal val ComposableSingletonsSettingsMenuKt1: @Composable () -> Unit = {
    SettingsMenu()
}

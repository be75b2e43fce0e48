/*
 * Calls SettingsBody with a SettingsState built from its no-argument constructor, built again on
 * each run of the block.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composable

internal val ComposableSingletonsSettingsBodyKt1: @Composable () -> Unit = {
    SettingsBody(
        SettingsState()
    )
}

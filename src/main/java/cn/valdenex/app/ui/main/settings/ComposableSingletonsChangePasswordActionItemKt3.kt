/*
 * Calls ChangePasswordActionItem with no arguments, as a block that takes no parameters.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composable

internal val ComposableSingletonsChangePasswordActionItemKt3: @Composable () -> Unit = {
    ChangePasswordActionItem()
}

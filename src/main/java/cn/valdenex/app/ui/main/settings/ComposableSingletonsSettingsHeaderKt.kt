/*
 * Holds one composable block that draws SettingsHeader with no arguments. The block is wrapped and
 * cast to Function2 of Composer and Int.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsSettingsHeaderKt {
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-350124183, false, ComposableSingletonsSettingsHeaderKt1) as Function2<Composer, Int, Unit>
}

/*
 * Holds one composable block that draws SettingsBody with a default SettingsState. The block is
 * wrapped and cast to Function2 of Composer and Int.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsSettingsBodyKt {
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1682046153, false, ComposableSingletonsSettingsBodyKt1) as Function2<Composer, Int, Unit>
}

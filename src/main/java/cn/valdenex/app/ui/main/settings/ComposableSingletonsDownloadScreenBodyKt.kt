/*
 * Holds one composable block that draws DownloadScreenBody with no arguments. The block is wrapped
 * and cast to Function2 of Composer and Int.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDownloadScreenBodyKt {
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(738409001, false, ComposableSingletonsDownloadScreenBodyKt1) as Function2<Composer, Int, Unit>
}

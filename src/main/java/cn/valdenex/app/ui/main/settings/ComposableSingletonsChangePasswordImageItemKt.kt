/*
 * Holds the change-password image item's only composable block, the password placeholder. It is
 * wrapped with composableLambdaInstance and cast to Function2 of Composer and Int because it has
 * no receiver.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsChangePasswordImageItemKt {
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1676502409, false, ComposableSingletonsChangePasswordImageItemKt1) as Function2<Composer, Int, Unit>
}

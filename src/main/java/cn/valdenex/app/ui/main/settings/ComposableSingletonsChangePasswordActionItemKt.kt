/*
 * Holds the change-password action item's three composable blocks: the confirm label, the cancel
 * label and a block that draws ChangePasswordActionItem with no arguments. Each field wraps a
 * top-level lambda from a sibling file with composableLambdaInstance.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsChangePasswordActionItemKt {
    /**
     * The lambda has a RowScope receiver, so it is cast to Function3 of scope, Composer and Int.
     * Lambda 3 has no receiver and is cast to Function2.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(718946227, false, ComposableSingletonsChangePasswordActionItemKt1) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-345268184, false, ComposableSingletonsChangePasswordActionItemKt2) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(58118761, false, ComposableSingletonsChangePasswordActionItemKt3) as Function2<Composer, Int, Unit>
}

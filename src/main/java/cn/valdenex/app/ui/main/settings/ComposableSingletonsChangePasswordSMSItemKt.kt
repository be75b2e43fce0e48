/*
 * Holds the SMS item's two composable blocks, the SMS hint placeholder and the send label. Each
 * field wraps a sibling lambda with composableLambdaInstance.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsChangePasswordSMSItemKt {
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1274145322, false, ComposableSingletonsChangePasswordSMSItemKt1) as Function2<Composer, Int, Unit>

    /**
     * This lambda has a RowScope receiver, so it is cast to Function3 rather than the Function2
     * used for the placeholder.
     */
    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(684373267, false, ComposableSingletonsChangePasswordSMSItemKt2) as Function3<RowScope, Composer, Int, Unit>
}

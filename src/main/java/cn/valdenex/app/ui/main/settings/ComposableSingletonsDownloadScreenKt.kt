/*
 * Holds five RowScope content blocks for the download screen, with labels for select all, delete,
 * finish editing, start all and edit. Each field wraps one sibling lambda with
 * composableLambdaInstance and casts it to Function3 of RowScope, Composer and Int.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsDownloadScreenKt {
    /**
     * Lambdas 1 to 3 use fixed Chinese literals. Lambdas 4 and 5 load string resources.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-787136167, false, ComposableSingletonsDownloadScreenKt1) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1806686992, false, ComposableSingletonsDownloadScreenKt2) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-935192943, false, ComposableSingletonsDownloadScreenKt3) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_4: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1395456866, false, ComposableSingletonsDownloadScreenKt4) as Function3<RowScope, Composer, Int, Unit>

    /**
     * This is the only download label given an explicit color, white.
     */
    internal var lambda_5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-465529127, false, ComposableSingletonsDownloadScreenKt5) as Function3<RowScope, Composer, Int, Unit>
}

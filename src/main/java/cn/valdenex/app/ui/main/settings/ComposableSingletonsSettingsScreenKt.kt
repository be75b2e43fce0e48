/*
 * Holds nine composable blocks for the settings screen: short labels and three centered messages.
 * Blocks 1, 3, 5, 6, 8 and 9 have a RowScope receiver and are cast to Function3 of RowScope,
 * Composer and Int. Blocks 2, 4 and 7 take no receiver and are cast to Function2. The messages ask
 * whether to log out the PC side, report that it logged out, and report that it failed.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsSettingsScreenKt {
    /**
     * Lambdas 1 and 3 draw the same close text, color and size, but each is kept as its own
     * instance.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1254277521, false, ComposableSingletonsSettingsScreenKt1) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(834056842, false, ComposableSingletonsSettingsScreenKt2) as Function2<Composer, Int, Unit>

    internal var lambda_3: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1535706456, false, ComposableSingletonsSettingsScreenKt3) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1619665229, false, ComposableSingletonsSettingsScreenKt4) as Function2<Composer, Int, Unit>

    /**
     * Lambda 5 is the only label drawn in x343435. The other colored labels here use x666.
     */
    internal var lambda_5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1941534073, false, ComposableSingletonsSettingsScreenKt5) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-2064613833, false, ComposableSingletonsSettingsScreenKt6) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-925018222, false, ComposableSingletonsSettingsScreenKt7) as Function2<Composer, Int, Unit>

    /**
     * Lambdas 8 and 9 load the settings title and logout strings, with no explicit color or size.
     */
    internal var lambda_8: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1977480287, false, ComposableSingletonsSettingsScreenKt8) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_9: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(669547447, false, ComposableSingletonsSettingsScreenKt9) as Function3<RowScope, Composer, Int, Unit>
}

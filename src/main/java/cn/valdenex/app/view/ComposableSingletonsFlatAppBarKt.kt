/*
 * Holds two empty composables with RowScope receivers that emit nothing, usable as no-op row
 * content slots; each getter returns its field's current value.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFlatAppBarKt {
    @JvmField
    var lambda_1: @Composable RowScope.() -> Unit = @Composable {}

    internal fun getLambda_1(): @Composable RowScope.() -> Unit {
        return lambda_1
    }

    @JvmField
    var lambda_2: @Composable RowScope.() -> Unit = @Composable {}

    internal fun getLambda_2(): @Composable RowScope.() -> Unit {
        return lambda_2
    }
}

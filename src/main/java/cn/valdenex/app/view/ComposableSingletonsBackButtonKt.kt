/*
 * Holds one shared composable that shows the text "123" at 14 sp; the mutable field and its getter
 * both give the same lambda.
 */
package cn.valdenex.app.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsBackButtonKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable { Text(text = "123", fontSize = 14.sp) }

    internal fun getLambda_1(): @Composable () -> Unit {
        return lambda_1
    }
}

/*
 * Provides shared composables for dialog content: two empty blocks, two that show the text
 * "FlatDialogContent", and one OutlinedTextField.
 */
package cn.valdenex.app.view

import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$FlatDialogContentKt` {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {}

    internal fun getLambda_1(): @Composable () -> Unit {
        return lambda_1
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = @Composable { Text("FlatDialogContent") }

    internal fun getLambda_2(): @Composable () -> Unit {
        return lambda_2
    }

    @JvmField
    var lambda_3: @Composable () -> Unit = @Composable {}

    internal fun getLambda_3(): @Composable () -> Unit {
        return lambda_3
    }

    @JvmField
    var lambda_4: @Composable () -> Unit = @Composable { Text("FlatDialogContent") }

    internal fun getLambda_4(): @Composable () -> Unit {
        return lambda_4
    }

    @JvmField
    var lambda_5: @Composable () -> Unit = @Composable {
        // onValueChange discards input while value stays the empty string, so typed characters
        // never show in the field.
        OutlinedTextField(value = "", onValueChange = {})
    }

    internal fun getLambda_5(): @Composable () -> Unit {
        return lambda_5
    }
}

/*
 * Shows three RoundedTextField variants stacked in a column: empty, prefilled with "Content", and
 * empty with a placeholder.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$RoundedTextFieldKt` {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        Text(text = "placeholder")
    }

    internal fun getLambda_1(): @Composable () -> Unit {
        return lambda_1
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = @Composable {
        Column {
            RoundedTextField(
                value = "",
                onValueChange = {},
            )
            RoundedTextField(
                value = "Content",
                onValueChange = {},
            )
            // Only this call supplies a placeholder, passing lambda_1 itself rather than invoking
            // it, so RoundedTextField decides when to compose it.
            RoundedTextField(
                value = "",
                onValueChange = {},
                placeholder = lambda_1,
            )
        }
    }

    internal fun getLambda_2(): @Composable () -> Unit {
        return lambda_2
    }
}

/*
 * Pairs each text label with a TextButton that wraps it. Each odd-numbered field holds a "Cancel"
 * or "Confirm" label with a RowScope receiver, and the even field after it passes that label as
 * the button's content. That gives six buttons, four labeled Cancel and two labeled Confirm, all
 * with empty click handlers. Each button reads its label field every time it composes, so
 * reassigning a label field changes that button's text on the next composition.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$FlatDialogFlowRowKt` {
    @JvmField
    var lambda_1: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

    internal fun getLambda_1(): @Composable RowScope.() -> Unit {
        return lambda_1
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = @Composable {
        // TextButton's content parameter takes a RowScope receiver, which is why the label fields
        // are typed RowScope.() -> Unit while the button fields take no receiver.
        TextButton(onClick = {}, content = lambda_1)
    }

    internal fun getLambda_2(): @Composable () -> Unit {
        return lambda_2
    }

    @JvmField
    var lambda_3: @Composable RowScope.() -> Unit = @Composable { Text(text = "Confirm") }

    internal fun getLambda_3(): @Composable RowScope.() -> Unit {
        return lambda_3
    }

    @JvmField
    var lambda_4: @Composable () -> Unit = @Composable {
        TextButton(onClick = {}, content = lambda_3)
    }

    internal fun getLambda_4(): @Composable () -> Unit {
        return lambda_4
    }

    @JvmField
    var lambda_5: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

    internal fun getLambda_5(): @Composable RowScope.() -> Unit {
        return lambda_5
    }

    @JvmField
    var lambda_6: @Composable () -> Unit = @Composable {
        // The label is passed as a lambda reference, not invoked here, so TextButton composes it
        // inside its own row.
        TextButton(onClick = {}, content = lambda_5)
    }

    internal fun getLambda_6(): @Composable () -> Unit {
        return lambda_6
    }

    @JvmField
    var lambda_7: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

    internal fun getLambda_7(): @Composable RowScope.() -> Unit {
        return lambda_7
    }

    @JvmField
    var lambda_8: @Composable () -> Unit = @Composable {
        TextButton(onClick = {}, content = lambda_7)
    }

    internal fun getLambda_8(): @Composable () -> Unit {
        return lambda_8
    }

    @JvmField
    var lambda_9: @Composable RowScope.() -> Unit = @Composable { Text(text = "Confirm") }

    internal fun getLambda_9(): @Composable RowScope.() -> Unit {
        return lambda_9
    }

    @JvmField
    var lambda_10: @Composable () -> Unit = @Composable {
        TextButton(onClick = { }, content = lambda_9)
    }

    internal fun getLambda_10(): @Composable () -> Unit {
        return lambda_10
    }

    @JvmField
    var lambda_11: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

    internal fun getLambda_11(): @Composable RowScope.() -> Unit {
        return lambda_11
    }

    @JvmField
    var lambda_12: @Composable () -> Unit = @Composable {
        TextButton(onClick = { }, content = lambda_11)
    }

    internal fun getLambda_12(): @Composable () -> Unit {
        return lambda_12
    }
}

/*
 * Keeps reusable composable lambdas for button content: a small chevron image and three text
 * labels, each with a RowScope receiver so they fit button content slots. lambda_5 lays out an
 * ImageButton, a FlatButton, a PrimaryButton and a primary-colored FlatButton in a column,
 * invoking lambda_1 through lambda_4 inside them. Those fields are read when lambda_5 composes, so
 * reassigning one changes what lambda_5 shows on the next composition. Every onClick is an empty
 * lambda, so tapping a button does nothing.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R

internal object ComposableSingletonsButtonsKt {
    @JvmField
    var lambda_1: @Composable RowScope.() -> Unit = @Composable {
        // contentDescription is null, so accessibility services treat the chevron as decorative.
        Image(
            painter = painterResource(R.drawable.ic_main_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(11.dp),
        )
    }

    internal fun getLambda_1(): @Composable RowScope.() -> Unit {
        return lambda_1
    }

    @JvmField
    var lambda_2: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

    internal fun getLambda_2(): @Composable RowScope.() -> Unit {
        return lambda_2
    }

    @JvmField
    var lambda_3: @Composable RowScope.() -> Unit = @Composable { Text(text = "Cancel") }

    internal fun getLambda_3(): @Composable RowScope.() -> Unit {
        return lambda_3
    }

    @JvmField
    var lambda_4: @Composable RowScope.() -> Unit = @Composable { Text(text = "Confirm") }

    internal fun getLambda_4(): @Composable RowScope.() -> Unit {
        return lambda_4
    }

    @JvmField
    var lambda_5: @Composable () -> Unit = @Composable {
        Column {
            ImageButton(onClick = {}) {
                lambda_1()
            }
            FlatButton(onClick = {}) {
                lambda_2()
            }
            PrimaryButton(onClick = {}) {
                lambda_3()
            }
            // FlatButtonDefaults.primary() supplies primary colors, setting this button apart from
            // the plain FlatButton above.
            FlatButton(onClick = {}, colors = FlatButtonDefaults.primary()) {
                lambda_4()
            }
        }
    }

    internal fun getLambda_5(): @Composable () -> Unit {
        return lambda_5
    }
}

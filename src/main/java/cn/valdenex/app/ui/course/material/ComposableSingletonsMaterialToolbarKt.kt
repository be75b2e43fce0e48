/*
 * Holds three shared toolbar row content lambdas, each pointing at one of the fixed text-label
 * lambdas MaterialToolbarLambda1 to MaterialToolbarLambda3.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsMaterialToolbarKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = MaterialToolbarLambda1

    internal val `lambda-2`: @Composable RowScope.() -> Unit = MaterialToolbarLambda2

    internal val `lambda-3`: @Composable RowScope.() -> Unit = MaterialToolbarLambda3
}

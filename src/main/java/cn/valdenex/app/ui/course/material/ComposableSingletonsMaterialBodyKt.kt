/*
 * Holds two shared row content lambdas for the material body, which point at the left and right
 * chevron images.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsMaterialBodyKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = MaterialBodyLambda1

    internal val `lambda-2`: @Composable RowScope.() -> Unit = MaterialBodyLambda2
}

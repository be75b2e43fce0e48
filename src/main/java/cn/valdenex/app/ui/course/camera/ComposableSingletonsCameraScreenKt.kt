/*
 * Holds the camera screen's shared row content lambda, which points at CameraScreenLambda1.
 */
package cn.valdenex.app.ui.course.camera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsCameraScreenKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = CameraScreenLambda1
}

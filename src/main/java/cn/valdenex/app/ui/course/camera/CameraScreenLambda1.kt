/*
 * Row-scoped composable content that shows the localized start string as text;
 * ComposableSingletonsCameraScreenKt exposes it.
 */
package cn.valdenex.app.ui.course.camera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.valdenex.app.android.R

internal val CameraScreenLambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.start))
}

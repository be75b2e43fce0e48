/*
 * Holds the two button labels for the delete dialog as composable lambdas in a singleton object,
 * so each lambda is built once and the same instance is reused wherever it fills a RowScope slot.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

internal object ComposableSingletonsCourseDeleteAlertKt {
    /**
     * The delete label is drawn at 14 sp in a fixed ARGB color, not a theme color.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.app_delete),
            color = Color(0xFFFF5842),
            fontSize = 14.sp
        )
    }
    /**
     * The cancel label matches the delete label's 14 sp size but takes its color from the shared
     * AppColor.X666.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.app_cancel),
            color = AppColor.X666,
            fontSize = 14.sp
        )
    }
}

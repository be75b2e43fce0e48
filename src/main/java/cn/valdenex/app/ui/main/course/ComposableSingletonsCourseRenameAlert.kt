/*
 * Collects the pieces a rename dialog composes: confirm and cancel labels at 14 sp, a hardcoded
 * title text, and a 12 dp delete icon. Each is held once as a field of one object.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage
import androidx.compose.ui.Modifier

internal object ComposableSingletonsCourseRenameAlertKt {
    /**
     * Confirm uses a fixed ARGB color, while the cancel label below uses the shared AppColor.X666,
     * as the delete dialog's cancel label does.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.app_confirm),
            color = Color(0xFF36ACA0),
            fontSize = 14.sp
        )
    }
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.app_cancel),
            color = AppColor.X666,
            fontSize = 14.sp
        )
    }
    internal val lambda_3: @Composable () -> Unit = {
        Text(text = "重命名", fontSize = 14.sp)
    }
    /**
     * Draws the mipmap icon_del through DrawableImage at 12 dp, as content for a RowScope slot.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        DrawableImage(drawableRes = R.mipmap.icon_del, modifier = Modifier.size(12.dp))
    }
}

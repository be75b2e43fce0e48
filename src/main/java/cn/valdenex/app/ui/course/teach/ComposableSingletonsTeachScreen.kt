/*
 * Builds the parts of the end-teaching prompt on the teach screen: two row-scoped button labels
 * and a centered question. Each is a lambda created once with the object and reused on every
 * composition.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

object ComposableSingletonsTeachScreen {
    /**
     * Label for ending the session, drawn at 14 sp in the fixed color 0xffff5842 instead of the
     * AppColor.X666 used by lambda_2.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = "结束授课",
            fontSize = 14.sp,
            color = Color(0xffff5842),
        )
    }

    /**
     * Cancel label; unlike lambda_1, its text comes from string resources, so it follows the app's
     * resource configuration.
     */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.app_cancel),
            fontSize = 14.sp,
            color = AppColor.X666
        )
    }

    /**
     * Question asking whether to end this session. Padding comes before fillMaxWidth, so the text
     * fills the width left after 50 dp on each side and is centered within it.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        Text(
            modifier = Modifier
                .padding(start = 50.dp, top = 42.dp, end = 50.dp, bottom = 35.dp)
                .fillMaxWidth(),
            text = "您是否结束本次授课",
            textAlign = TextAlign.Center,
            fontSize = 14.sp,
        )
    }
}

/*
 * Keeps one composable that draws a 14 dp more-horizontal icon, held once as a field of a
 * singleton object.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R

internal object ComposableSingletonsCourseItemKt {
    /**
     * With contentDescription set to null, accessibility services get no label for this icon.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_more_horiz),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
    }
}

/*
 * Holds the footer's two navigation button contents and a lambda that renders TeachFooter with
 * selected set to null. Each is created once when the object is first accessed and is then reused.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R

object ComposableSingletonsTeachFooter {
    /**
     * Image from ic_course_tech_previous, forced to an 84 dp square; a null content description
     * means screen readers skip it.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Image(
            modifier = Modifier.size(84.dp),
            painter = painterResource(id = R.drawable.ic_course_tech_previous),
            contentDescription = null
        )
    }

    /**
     * Same 84 dp square as lambda_1 but with the next drawable, so both buttons take equal space.
     */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Image(
            modifier = Modifier.size(84.dp),
            painter = painterResource(id = R.drawable.ic_course_tech_next),
            contentDescription = null
        )
    }

    /**
     * 以默认参数显示TeachFooter组件
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = { TeachFooter(selected = null) }
}

/*
 * Gives the course toolbar its button labels as composable lambdas stored once on an object. The
 * first four share 12 sp text with 25 dp horizontal and 10 dp vertical padding, so they render at
 * the same size and spacing. The last three use default text styling and no padding.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

internal object ComposableSingletonsCourseToolbarKt {
    /**
     * Only this label is resolved through a string resource; every other toolbar label is
     * hardcoded text.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.main_select_all),
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),
            fontSize = 12.sp
        )
    }
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = "删除",
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),
            fontSize = 12.sp
        )
    }
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = "转移",
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),
            fontSize = 12.sp
        )
    }
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(
            text = "退出",
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),
            fontSize = 12.sp
        )
    }
    /**
     * This label and the two after it set no modifier or font size, so their look comes from the
     * enclosing button's default text style.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(text = "新建课件夹")
    }
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(text = "转移到这里")
    }
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text(text = "退出")
    }
}

/*
 * Holds three toolbar labels as fixed lambdas in one object, so each caller reuses the same
 * instance rather than building a new lambda on every use. Each lambda has a RowScope receiver, so
 * it fits the content slot of a Row-based button. Each one draws a single white 12sp Text from a
 * string resource.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

@Suppress("ClassName")
object ComposableSingletonsClassToolbarKt {
    //region 主工具栏 - 添加班级
    @JvmField
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.main_class_add),
            color = Color.White,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)
        )

    }
    //endregion

    //region 主工具栏 - 同步班级
    @JvmField
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.main_class_sync),
            color = Color.White,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp)
        )
    }
    //endregion

    //region 主工具栏 - 加入班级
    @JvmField
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.main_class_management_join),
            color = Color.White,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
        )
    }
    //endregion
}

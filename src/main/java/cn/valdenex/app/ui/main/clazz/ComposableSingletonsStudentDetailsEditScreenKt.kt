/*
 * Holds two RowScope lambdas that give the delete and save labels of a screen bar. Each is a Text
 * read from a string resource.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.valdenex.app.android.R

/**
 * Neither label sets a size or color, so each takes its font from LocalTextStyle and its color
 * from LocalContentColor of the enclosing content.
 */
@Suppress("ClassName")
object ComposableSingletonsStudentDetailsEditScreenKt {
    //region Screen Bar （删除按钮）
    @JvmField
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.delete))
    }
    //endregion

    //region Screen Bar （保存按钮）
    @JvmField
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.save))
    }
    //endregion
}

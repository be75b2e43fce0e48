/*
 * Holds one RowScope lambda that serves as the delete label in a screen bar, drawn as a 12sp Text.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The label is a literal string, not a string resource, so it does not follow the device language.
 * The 25dp horizontal padding widens the label.
 */
@Suppress("ClassName")
object ComposableSingletonsGroupEditScreenKt {
    //region Screen Bar （删除按钮）
    @JvmField
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = "删除",
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp)
        )
    }
    //endregion
}

/*
 * Renders the 14sp label for the dialog's secondary button: 删除 when a TimeInfo is given, and 取消
 * when it is null.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.valdenex.app.data.course.TimeInfo

@Composable
public fun RowScope.SetTimeDialogButtonLabel(timeInfo: TimeInfo?) {
    Text(
        text = if (timeInfo != null) "删除" else "取消",
        fontSize = 14.sp,
    )
}

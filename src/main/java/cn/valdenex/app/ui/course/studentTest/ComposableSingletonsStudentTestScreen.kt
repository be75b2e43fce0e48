/*
 * Holds fixed composable text lambdas for a prompt offering to continue an earlier identical test
 * or start a new one.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor

object ComposableSingletonsStudentTestScreen {
  /**
   * The RowScope receiver means this can only be invoked inside a row scope, such as a Material
   * button's content slot.
   */
  internal var `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
        text = "继续测试",
        color = Color(0xff36aca0),
        fontSize = 14.sp,
    )
  }

  internal var `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
        text = "新建测试",
        color = AppColor.X999,
        fontSize = 14.sp,
    )
  }

  /**
   * Padding of 44 dp on both sides narrows the question text within its container.
   */
  internal var `lambda-3`: @Composable () -> Unit = {
    Text(
        text = "您之前有一个相同测试内容，是否继续？",
        modifier = Modifier.padding(start = 44.dp, end = 44.dp),
        color = Color(0xff333333),
        fontSize = 14.sp,
    )
  }

  internal var `lambda-4`: @Composable () -> Unit = {
  }
}

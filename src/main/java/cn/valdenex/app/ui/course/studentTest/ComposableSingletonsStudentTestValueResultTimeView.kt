/*
 * Provides fixed composable text lambdas for a result-time view: an add-score label, two choices
 * to keep submitting or add markers, and a message that some counted items are still unmarked.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor

object ComposableSingletonsStudentTestValueResultTimeView {
  /**
   * Uses the default Text style, unlike the two coloured 14 sp choice labels below.
   */
  internal var `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(text = "添加成绩")
  }

  internal var `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
        text = "继续提交",
        color = Color(0xff36aca0),
        fontSize = 14.sp,
    )
  }

  internal var `lambda-3`: @Composable RowScope.() -> Unit = {
    Text(
        text = "补充标记",
        color = AppColor.X999,
        fontSize = 14.sp,
    )
  }

  internal var `lambda-4`: @Composable () -> Unit = {
    Text(
        text = "存在未标记的计次项",
        color = Color(0xff333333),
        fontSize = 14.sp,
    )
  }

  internal var `lambda-5`: @Composable () -> Unit = {
  }
}

/*
 * Provides fixed lazy-grid item composables for a student list: a thin divider line and a
 * not-tested section heading.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor

object `ComposableSingletons$TestStudentListKt` {
  /**
   * Top padding comes before size and background, so the 16 dp gap stays uncoloured and only the
   * 0.5 dp strip below it is filled.
   */
  internal var `lambda-1`: @Composable LazyGridItemScope.() -> Unit = {
    Box(
        modifier = Modifier
          .padding(top = 16.dp)
          .fillMaxWidth()
          .height(0.5.dp)
          .background(Color(0xff343435)),
    )
  }

  /**
   * The 18 dp top and 10 dp bottom padding space the heading away from neighbouring grid items.
   */
  internal var `lambda-2`: @Composable LazyGridItemScope.() -> Unit = {
    Text(
        text = "未测试",
        modifier = Modifier.padding(top = 18.dp, bottom = 10.dp),
        color = AppColor.X999,
        fontSize = 14.sp,
    )
  }
}

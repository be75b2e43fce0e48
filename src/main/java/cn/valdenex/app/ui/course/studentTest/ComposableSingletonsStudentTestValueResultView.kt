/*
 * Holds one row-scoped composable lambda that shows the add-score label in the default Text style.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsStudentTestValueResultView {
  internal var `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(text = "添加成绩")
  }
}

/*
 * Holds two row-scoped composable labels, cancel and confirm, both in the default Text style, for
 * a student selection list.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsTestStudentSelectList {
  internal var `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(text = "取消")
  }

  internal var `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(text = "确定")
  }
}

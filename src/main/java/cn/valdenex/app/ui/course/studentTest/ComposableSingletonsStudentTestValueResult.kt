/*
 * Holds one composable lambda that shows a 12 sp prompt asking the user to enter a value.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.unit.sp

object ComposableSingletonsStudentTestValueResult {
  internal var `lambda-1`: @Composable () -> Unit = {
    Text(
        text = "请录入",
        fontSize = 12.sp,
    )
  }
}

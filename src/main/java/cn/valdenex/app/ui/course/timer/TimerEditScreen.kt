package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

/**
 * Top-level values are created once, so every use receives the same lambda instance.
 */
internal val timerTitleContent: @Composable () -> Unit = { Text("设置计时器") }
/**
 * The RowScope receiver matches the content slot of a button.
 */
internal val resetButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.reset)) }
internal val timerNameLabelContent: @Composable () -> Unit = { Text("计时器名称", fontSize = 12.sp) }
internal val saveButtonContent: @Composable RowScope.() -> Unit = { Text("保存", fontSize = 14.sp) }

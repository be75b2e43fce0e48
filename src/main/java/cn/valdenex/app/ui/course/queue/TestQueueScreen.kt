package cn.valdenex.app.ui.course.queue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cn.valdenex.app.android.R

/**
 * Receiver is RowScope so this fits row-content slots such as a button's content.
 */
private val testQueueStartLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.start))
}

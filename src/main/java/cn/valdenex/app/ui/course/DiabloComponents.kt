package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Empty column content; passing it leaves that slot without children.
 */
private val lambda2: @Composable ColumnScope.() -> Unit = { }

/**
 * Likewise empty, for box-scoped slots.
 */
private val lambda1: @Composable BoxScope.() -> Unit = { }

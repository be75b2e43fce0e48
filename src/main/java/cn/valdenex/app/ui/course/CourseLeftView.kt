package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Blank 40 dp lazy-list item that takes up height but draws nothing.
 */
private val lambda1: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.height(40.dp)
    )
}

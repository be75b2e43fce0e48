/*
 * Defines two identical empty boxes used as lazy list item content, each created once with the
 * object and reused.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.dp

object ComposableSingletonsTechMaterial {
    /**
     * Empty box that only reserves space with a 5:3 aspect ratio and a 300 dp width modifier; it
     * draws nothing.
     */
    @JvmField
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .aspectRatio(5f / 3f)
                .width(300.dp)
        )
    }

    /**
     * Same modifiers as lambda_1, so both items take equal space.
     */
    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .aspectRatio(5f / 3f)
                .width(300.dp)
        )
    }
}

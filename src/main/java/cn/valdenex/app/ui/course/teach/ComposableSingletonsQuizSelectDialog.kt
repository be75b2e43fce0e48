/*
 * Supplies two fixed composable lambdas for the quiz selection dialog, each created once with the
 * object and shared by every caller.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

object ComposableSingletonsQuizSelectDialog {
    /**
     * Empty content that draws nothing.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {}

    /**
     * Row content with the default Close icon; the null description leaves it unlabeled for screen
     * readers.
     */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Image(imageVector = Icons.Default.Close, contentDescription = null)
    }
}

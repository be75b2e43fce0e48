/*
 * Provides one composable that lays out a four-column header row with hardcoded text labels. It is
 * kept as a field of an object, so the lambda is created once and reused.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal object ComposableSingletonsCourseHeaderKt {
    /**
     * The weights 3, 1, 1 and 1 add up to 6, so the first column takes half of the row's width and
     * each other column takes a sixth. fillMaxSize lets the header fill whatever height the caller
     * gives it.
     */
    internal val lambda_1: @Composable () -> Unit = {

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only this first label keeps the default start alignment; the three narrower columns
            // center their text.
            Text(
                text = "名称",
                modifier = Modifier.weight(3f),
            )
            Text(
                text = "大小",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center
            )
            Text(
                text = "更新时间",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center
            )
            Text(
                text = "操作",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center
            )
        }
    }
}

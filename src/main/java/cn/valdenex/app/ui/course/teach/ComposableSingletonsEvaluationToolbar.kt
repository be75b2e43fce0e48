/*
 * Holds the evaluation toolbar's fixed composable lambdas as fields of one object, so each is
 * created once on first access and every caller reuses the same instance.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.view.DrawableImage

object ComposableSingletonsEvaluationToolbar {
    /**
     * 收起工具栏
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        DrawableImage(drawableRes=R.drawable.ic_course_evaluation_chevron_top)
        Text(
            modifier = Modifier.padding(start = 9.dp),
            text = "收起",
            fontSize = 12.sp,
            color = Color.White
        )
    }

    /**
     * Empty content: composing it emits nothing.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {}

    /**
     * Row content with only the literal label 确认 in default text styling.
     */
    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(text = "确认")
    }
}

/*
 * Provides the header's icon contents and sample renderings as lambdas, each created once with the
 * object. Four BoxScope lambdas draw the evaluation, annotation, quiz and tool icons in a common
 * 24 by 24.5 dp box. lambda_7 builds a TechHeaderItem tile and passes lambda_6, the unsized
 * evaluation icon, as its content, reading that field when it runs.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R
import cn.valdenex.app.view.DrawableImage

object ComposableSingletonsTeachHeader {
    /**
     * Evaluation icon; lambdas 1 to 4 all share this 24 by 24.5 dp size, so changing it in one
     * place alone makes the header icons uneven.
     */
    @JvmField
    val lambda_1: @Composable BoxScope.() -> Unit = {
        DrawableImage(
            drawableRes = R.drawable.ic_course_tech_evaluation,
            modifier = Modifier.size(width = 24.dp, height = 24.5.dp)
        )
    }

    /**
     * Annotation icon in the same box as lambda_1.
     */
    @JvmField
    val lambda_2: @Composable BoxScope.() -> Unit = {
        DrawableImage(
            drawableRes = R.drawable.ic_course_tech_annotation,
            modifier = Modifier.size(width = 24.dp, height = 24.5.dp)
        )
    }

    /**
     * Quiz icon, sized like the others.
     */
    @JvmField
    val lambda_3: @Composable BoxScope.() -> Unit = {
        DrawableImage(
            drawableRes = R.drawable.ic_course_tech_quiz,
            modifier = Modifier.size(width = 24.dp, height = 24.5.dp)
        )
    }

    /**
     * Tool icon, sized like the others.
     */
    @JvmField
    val lambda_4: @Composable BoxScope.() -> Unit = {
        DrawableImage(
            drawableRes = R.drawable.ic_course_tech_tool,
            modifier = Modifier.size(width = 24.dp, height = 24.5.dp)
        )
    }

    /**
     * 以默认参数显示TeachHeader组件
     */
    @JvmField
    val lambda_5: @Composable () -> Unit = { TeachHeader() }

    /**
     * Evaluation icon with no size modifier, so it takes the drawable's own size; passed as
     * lambda_7's content.
     */
    @JvmField
    val lambda_6: @Composable BoxScope.() -> Unit = {
        DrawableImage(
            drawableRes = R.drawable.ic_course_tech_evaluation
        )
    }

    /**
     * Sync tile: 90 by 80 dp, a 0xff2c2c2c background with 6 dp rounded corners, title from
     * course_tech_sync and icon from lambda_6.
     */
    @JvmField
    val lambda_7: @Composable () -> Unit = {
        TechHeaderItem(
            modifier = Modifier
                .background(color = Color(0xff2c2c2c), shape = RoundedCornerShape(6.dp))
                .size(width = 90.dp, height = 80.dp),
            id = R.string.course_tech_sync,
            content = lambda_6
        )
    }

    /**
     * 宽的图标项
     */
    @JvmField
    val lambda_8: @Composable () -> Unit = {
        TechHeaderWideItem()
    }
}

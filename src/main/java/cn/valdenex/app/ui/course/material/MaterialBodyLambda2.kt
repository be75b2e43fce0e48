/*
 * Row-scoped composable content that draws the right chevron drawable through DrawableImage for
 * the material body singletons.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import cn.valdenex.app.android.R
import cn.valdenex.app.view.DrawableImage

internal val MaterialBodyLambda2: @Composable RowScope.() -> Unit = {
    DrawableImage(R.drawable.ic_material_right_chevron)
}

/*
 * Holds the quiz tab's composable lambdas as top-level vals, so each is built once when the file's
 * properties initialize and then reused rather than recreated on recomposition. Together they
 * supply the search placeholder, search icon, search label, the quiz list header item and a quiz
 * tab that fills its space.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R
import cn.valdenex.app.view.DrawableImage

/**
 * Calls the factory once, so every reader gets the same lambda.
 */
internal val ClassDetailQuizTabLambda1: @Composable () -> Unit = ClassDetailQuizTab1()

/**
 * Placeholder of the quiz search field: the search hint in the input hint colour.
 */
internal fun ClassDetailQuizTab1(): @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.enter_name_search),
        color = Color(0xFFABABAB),
        fontSize = 12.sp,
    )
}

internal val ClassDetailQuizTabLambda2: @Composable () -> Unit = {
    DrawableImage(
        drawableRes = R.drawable.ic_main_course_search,
        modifier = Modifier.size(14.dp)
    )
}

/**
 * The label is a literal string, not a resource, so it does not change with locale.
 */
internal val ClassDetailQuizTabLambda3: @Composable RowScope.() -> Unit = {
    Text(text = "\u641C\u7D22")
}

/**
 * The LazyItemScope receiver lets this be passed directly as lazy list item content.
 */
internal val ClassDetailQuizTabLambda4: @Composable LazyItemScope.() -> Unit = {
    ClassDetailQuizHeader()
}

internal val ClassDetailQuizTabLambda5: @Composable () -> Unit = {
    ClassDetailQuizTab(
        modifier = Modifier.fillMaxSize()
    )
}

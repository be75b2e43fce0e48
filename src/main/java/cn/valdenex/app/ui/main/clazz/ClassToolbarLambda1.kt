/*
 * Holds a row-scoped toolbar lambda that shows the class management title from string resources,
 * created once and shared.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import cn.valdenex.app.android.R

internal val ClassToolbarLambda1: @Composable RowScope.() -> Unit = {
    Text(text=stringResource(id=R.string.main_class_management_title))
}

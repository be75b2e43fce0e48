/*
 * Holds a row-scoped lambda that shows the class management add label in 12.sp text.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

internal val ClassToolbarLambda2: @Composable RowScope.() -> Unit = {
    val s = stringResource(id = R.string.main_class_management_add)
    Text(
    text = s,
    modifier = Modifier. padding(horizontal=12.dp, vertical=10.dp),
    fontSize = 12.sp
    )
}

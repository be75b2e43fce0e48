/*
 * Holds a shared, row-scoped lambda that draws an 11.dp chevron for a student item. Its null
 * content description marks the image as decorative, so accessibility services announce nothing
 * for it.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R

internal val ClassDetailStudentsItemLambda1: @Composable RowScope.() -> Unit = {
    Image(painter=painterResource(id=R.drawable.ic_main_chevron_right),
            contentDescription = null,
            modifier=Modifier.size(11.dp))
}

/*
 * Defines a top-level RowScope lambda that lays out an edit label: a rename icon followed by the
 * edit text.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R

/**
 * The image has no content description, so screen readers skip it and announce only the text. The
 * 6dp end padding keeps the 14dp icon apart from the label that the row places after it.
 */
val `lambda-1`: @Composable RowScope.() -> Unit = {
    Image(
        painterResource(id = R.drawable.ic_main_menu_rename),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 6.dp)
            .size(14.dp)
    )

    Text(
        stringResource(id = R.string.edit)
    )
}

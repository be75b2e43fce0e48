/*
 * Supplies the edit label as a Text of main_download_management_edit drawn in Color.White, the
 * only download label with an explicit color.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import cn.valdenex.app.android.R

internal val ComposableSingletonsDownloadScreenKt5: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.main_download_management_edit),
        color = Color.White
    )
}

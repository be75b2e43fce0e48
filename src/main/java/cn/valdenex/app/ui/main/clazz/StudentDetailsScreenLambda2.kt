/*
 * Composable header for the test history list: a full-width white row showing the localized title
 * in 14sp dark text, reused by AchievementTitle.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

/**
 * Background is applied before padding, so the white fill also covers the 16dp inset.
 */
internal val testHistoryHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.testHistory),
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp)
            .fillMaxWidth(),
        color = colorResource(id = R.color.color_333333),
        fontSize = 14.sp,
    )
}

/**
 * Title row of the test history list.
 */
@Composable
fun LazyItemScope.AchievementTitle() {
    // Delegates to the shared lambda, so both render the same header.
    testHistoryHeader()
}

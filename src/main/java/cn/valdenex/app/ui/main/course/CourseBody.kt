/*
 * Lays out course content in a column that fills the space it is given, stacked from the top and
 * aligned to the start.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 课程主内容区块
 */
@Composable
fun CourseBody(
    modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is applied first, and padding comes before background, so the white
    // fill covers only the inner area and leaves the 26dp sides and 28dp bottom unpainted.
    Column(
        modifier
            .fillMaxSize()
            .padding(start = 26.dp, end = 26.dp, bottom = 28.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) { content() }
}

/*
 * Keeps two toolbar text labels as shared composable lambdas for RowScope slots. Both use 12sp
 * text and 25dp horizontal padding.
 */
package cn.valdenex.app.ui.main.course.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R

object ComposableSingletonsSearchToolBarKt {
    //region normal run
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.course_search_txt),
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = 12.sp
        )
    }

    /**
     * No colour is given, so it takes Text's default colour; vertical padding is 10dp, not 8dp.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.course_search_back),
            modifier = Modifier.padding(horizontal = 25.dp, vertical = 10.dp),
            fontSize = 12.sp
        )
    }
    //endregion
}

/*
 * Keeps the text content of a clear-confirmation prompt as shared composable lambdas: two labels
 * for RowScope slots and a message body. The red literal colour marks the clear label, while
 * cancel uses AppColor.x666.
 */
package cn.valdenex.app.ui.main.course.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor

object ComposableSingletonsSearchLabelClearAlertKt {
    //region normal run
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.app_clear), color = Color(0xffff5842), fontSize = 14.sp)
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.app_cancel), color = AppColor.x666, fontSize = 14.sp)
    }

    /**
     * Padding comes before fillMaxWidth, so TextAlign.Center centres the message within the width
     * left after the 50dp side insets.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.course_search_label_clear_confirm),
            modifier = Modifier
                .padding(start = 50.dp, top = 42.dp, end = 50.dp, bottom = 35.dp)
                .fillMaxWidth(),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
    //endregion
}

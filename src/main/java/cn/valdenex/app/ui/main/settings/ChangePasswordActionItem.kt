/*
 * Draws a confirm button and a cancel button side by side in one vertically centred row, for a
 * password change form. Each click goes to a callback from the caller that does nothing by
 * default, and a preview function shows the row inside the app theme.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme

@Composable
fun ChangePasswordActionItem(
    modifier: Modifier = Modifier,
    onCancelClick: () -> Unit = {},
    onConfirmClick: () -> Unit = {}
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The 116dp start padding pushes the button pair to the right. Padding comes before
        // background, so the primary colour fills only the 75 by 36dp box.
        TextButton(
            onClick = onConfirmClick,
            modifier = Modifier
                .padding(start = 116.dp, end = 12.dp)
                .background(AppColor.primary, RoundedCornerShape(3.dp))
                .size(75.dp, 36.dp),
            content = ComposableSingletonsChangePasswordActionItemKt1
        )
        OutlinedButton(
            onClick = onCancelClick,
            modifier = Modifier.size(75.dp, 37.dp),
        ) {
            Text("取消")
        }
    }
}

@Composable
fun ChangePasswordActionItemPreview() {
    // AppTheme wraps the row so the preview has theme values.
    AppTheme {
        ChangePasswordActionItem(
            onCancelClick = {},
            onConfirmClick = {},
        )
    }
}

package cn.valdenex.app.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.delay

private const val ToastDurationMillis = 2000L

/**
 * A transient message near the bottom of the window; after two seconds it calls onDismiss,
 * which is expected to remove it (e.g. by clearing the error it shows).
 */
@Composable
fun Toast(text: String, onDismiss: () -> Unit) {
    val dismiss by rememberUpdatedState(onDismiss)
    LaunchedEffect(text) {
        delay(ToastDurationMillis)
        dismiss()
    }
    Popup(alignment = Alignment.BottomCenter, offset = IntOffset(0, -160)) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier
                .background(Color(0xCC000000), RoundedCornerShape(5.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp)
        )
    }
}

/*
 * Stacks the dialog's slots in a Column inside a Surface, each slot appearing only when given.
 * Title and text set a 14 sp style for plain Text inside them, while the buttons get no styling,
 * only a centred equal-width cell each.
 */
package cn.valdenex.app.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.valdenex.app.ui.theme.AppColor

/**
 * A white rounded dialog in the AlertDialog manner: an optional centred title, then the text
 * (padded) and/or the content (as given), then a row with the dismiss and confirm buttons split
 * evenly under a divider. The modifier sets the dialog's size (the platform width is not applied).
 */
@Composable
fun FlatDialog(
    onDismissRequest: () -> Unit,
    confirmButton: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // Turning off the platform default width lets the modifier decide the width; with it on, the
    // platform would cap the dialog at its own width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The caller's modifier goes on the Surface, so the size and padding it gives wrap the
        // whole dialog, buttons included.
        Surface(modifier = modifier, shape = MaterialTheme.shapes.medium, color = AppColor.surface) {
            Column {
                // Without a title, the dialog starts directly with the text's own 20 dp padding.
                if (title != null) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The bold style applies only to Text inside title that leaves its style
                        // at the default.
                        ProvideTextStyle(
                            TextStyle(color = AppColor.onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold),
                            title
                        )
                    }
                }
                if (text != null) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        ProvideTextStyle(TextStyle(color = AppColor.onSurface, fontSize = 14.sp), text)
                    }
                }
                // content gets neither padding nor a text style.
                content?.invoke()
                // With neither button, the dialog ends after the content, without a divider.
                if (confirmButton != null || dismissButton != null) {
                    Divider(color = AppColor.Divider, thickness = 0.5.dp)
                    // IntrinsicSize.Min fixes the row height to its children's intrinsic height,
                    // so a child that fills the height gets a bounded height equal to the tallest
                    // button.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight 1f on each present button splits the width: each gets half with
                        // two buttons, and one gets the full width.
                        if (dismissButton != null) {
                            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { dismissButton() }
                        }
                        if (dismissButton != null && confirmButton != null) {
                            // Drawn only between two buttons, with dismiss on the left and confirm
                            // on the right.
                            VerticalLine()
                        }
                        if (confirmButton != null) {
                            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { confirmButton() }
                        }
                    }
                }
            }
        }
    }
}

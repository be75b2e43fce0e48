/*
 * Builds the course screen's top bar, with a back button that carries the title on the left and
 * three primary buttons on the right. Each tap is reported through the single onClick callback
 * with its own CourseToolbarButton value. syncState only changes how the sync button's label is
 * drawn.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.PrimaryButton

/**
 * All buttons share onClick, tagged BACK, DOWNLOAD, SYNC or TECH; the default callback ignores taps.
 */
@Composable
fun CourseToolbar(
    title: String = "",
    syncState: Boolean = false,
    onClick: (button: CourseToolbarButton) -> Unit = {},
) {
    FlatAppBar(
        title = {
            BackButton({
                onClick(CourseToolbarButton.BACK)
            }, title = {
                Text(text = title, fontSize = 13.sp)
            })
        },
        actions = {
            PrimaryButton({
                onClick(CourseToolbarButton.DOWNLOAD)
            }) {
                downloadLabel()
            }
            PrimaryButton({
                onClick(CourseToolbarButton.SYNC)
            }) {
                // When syncState is true the label is drawn bold; otherwise the shared syncLabel
                // content is used.
                if (syncState) Text(text = "移动授课", fontWeight = FontWeight.Bold) else syncLabel()
            }
            PrimaryButton({
                onClick(CourseToolbarButton.TECH)
            }) {
                Text(text = "技术")
            }
        }
    )
}

/**
 * These labels are kept as top-level values, so the same lambda instance is passed on every
 * recomposition.
 */
private val downloadLabel: @Composable RowScope.() -> Unit = {
    Text("下载课件")
}

private val syncLabel: @Composable RowScope.() -> Unit = {
    Text("移动授课")
}

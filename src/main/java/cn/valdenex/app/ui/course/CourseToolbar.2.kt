package cn.valdenex.app.ui.course

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.PrimaryButton

/**
 * Both buttons share onClick, tagged BACK or TECH; the default callback ignores taps.
 */
@Composable
fun CourseToolbar(
    title: String = "",
    syncState: Boolean = false,
    onClick: (button: CourseToolbarButton) -> Unit = {},
) {
    FlatAppBar(
        navigationIcon = {
            BackButton({
                // The title is the back button's label, so tapping it sends BACK.
                onClick(CourseToolbarButton.BACK)
            }, icon = {
                Text(text = title, fontSize = 13.sp)
            })
        },
        actionIcons = {
            PrimaryButton({
                onClick(CourseToolbarButton.TECH)
            }) {
                Text(text = "技术")
            }
        }
    )
}

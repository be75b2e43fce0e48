/*
 * Draws the course-material app bar: a back button carrying the title, then two flat icon buttons
 * (download, sync) and a primary icon button. Every tap goes through the single onClick callback
 * as a CourseToolbarButton value, so the caller decides what each button does. The default
 * callback ignores all taps.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import cn.valdenex.app.android.R
import cn.valdenex.app.ui.course.CourseToolbarButton
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.FlatButtonDefaults
import cn.valdenex.app.view.PrimaryButton

@Composable
fun MaterialToolbar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.background,
    onClick: (CourseToolbarButton) -> Unit = {}
) {
    // The same backgroundColor goes to the bar and to both flat buttons' colors, so changing it
    // restyles all three together.
    FlatAppBar(
        modifier, backgroundColor,
        title = {
            BackButton(
                {
                    // Tapping back reports BACK; the title is drawn as the back button's content.
                    onClick(CourseToolbarButton.BACK)
                },
                tintColor = Color.White
            ) {
                // The title is always white, whatever backgroundColor is.
                Text(title, color = Color.White)
            }
        },
        actions = {
            FlatButton(
                {
                    onClick(CourseToolbarButton.DOWNLOAD)
                },
                colors = FlatButtonDefaults.text(
                    backgroundColor, contentColor = Color.White
                )
            ) {
                // A null contentDescription gives accessibility services no label for these
                // icon-only buttons.
                Icon(
                    painter = painterResource(R.drawable.download),
                    contentDescription = null,
                    tint = Color.White
                )
            }
            FlatButton(
                {
                    onClick(CourseToolbarButton.SYNC)
                },
                colors = FlatButtonDefaults.text(
                    backgroundColor, contentColor = Color.White
                )
            ) {
                Icon(
                    painter = painterResource(R.drawable.sync),
                    contentDescription = null,
                    tint = Color.White
                )
            }
            PrimaryButton(
                {
                    // Unlike the flat buttons, this button gets no colors argument, so it keeps
                    // its own default styling.
                    onClick(CourseToolbarButton.TECH)
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.school),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        },
    )
}

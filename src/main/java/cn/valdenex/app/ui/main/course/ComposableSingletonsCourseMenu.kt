/*
 * Holds two composables for the course menu. One is a centered close label for a RowScope slot.
 * The other is a preview that renders CourseMenuBody for a sample folder with every menu item.
 * Both are single fields on an object, so each lambda instance is created once.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.theme.AppColor

internal object ComposableSingletonsCourseMenuKt {
    /**
     * The Box fills the row's width and centers its content, so the close text stays in the middle
     * whatever the slot's width.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.main_menu_close),
                color = AppColor.X999,
                fontSize = 12.sp
            )
        }
    }
    internal val lambda_2: @Composable () -> Unit = {
        Column(
            modifier = Modifier.width(160.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Passing CourseMenuItem.all makes the preview show every menu entry inside a column
            // fixed at 160 dp wide.
            CourseMenuBody(
                course = Course.folder(
                    id = "1",
                    name = "三年级上学期课程",
                    date = "2022-03-12"
                ),
                menuItems = CourseMenuItem.all
            )

        }
    }
}

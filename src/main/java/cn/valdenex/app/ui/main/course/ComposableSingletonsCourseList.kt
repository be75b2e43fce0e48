/*
 * Supplies the lambdas a course list uses: a swipe-refresh indicator builder, a header item, a
 * divider item, and three previews. The previews call CourseList with no arguments, with two
 * sample courses, and with a refreshing state and both samples selected. Each is a field of one
 * object, so each is built only once.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.theme.AppColor
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

internal object ComposableSingletonsCourseListKt {
    /**
     * Takes the swipe state and trigger distance from the caller and passes both on unchanged,
     * scaling the indicator and tinting it with AppColor.Primary.
     */
    internal val lambda_1: @Composable (SwipeRefreshState, Dp) -> Unit = { state, trigger ->
        SwipeRefreshIndicator(
            state = state,
            refreshTriggerDistance = trigger,
            scale = true,
            contentColor = AppColor.Primary
        )
    }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        CourseHeader(modifier = Modifier.height(40.dp))
    }
    /**
     * The divider is half a dp thick, inset 16 dp on each side, and drawn in a fixed ARGB color.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = Color(0xFFEEEEEE),
            thickness = 0.5.dp
        )
    }
    internal val lambda_4: @Composable () -> Unit = {
        CourseList()
    }
    internal val lambda_5: @Composable () -> Unit = {
        CourseList(
            courses = listOf(
                Course.folder(id = "1", name = "一年级上学期课程", date = "2022-01-12"),
                Course.file(id = "2", name = "立定跳远", size = "34MB", date = "2022-11-12")
            )
        )
    }
    /**
     * Passes the same two sample courses as the selected set instead of as the courses argument,
     * with refreshing forced on, so selection and loading show together.
     */
    internal val lambda_6: @Composable () -> Unit = {
        CourseList(
            state = rememberSwipeRefreshState(isRefreshing = true),
            selectedCourses = setOf(
                Course.folder(id = "1", name = "一年级上学期课程", date = "2022-01-12"),
                Course.file(id = "2", name = "立定跳远", size = "34MB", date = "2022-11-12")
            )
        )
    }
}

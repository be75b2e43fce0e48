/*
 * Holds composable lambdas that capture nothing as fields of one object, so each is built once and
 * the same instance is reused wherever it is passed. The first three are item and indicator
 * content for a refreshable lazy list. The last three call SearchCourseList for previews, with
 * default arguments or a fixed pair of sample entries.
 */
package cn.valdenex.app.ui.main.course.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.main.course.CourseHeader
import cn.valdenex.app.ui.theme.AppColor

import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Fields are read-only vals, so callers share one instance per lambda and must not expect fresh
 * state per use.
 */
object ComposableSingletonsSearchCourseListKt {
    //region normal run
    internal val lambda_1: @Composable (SwipeRefreshState, Dp) -> Unit = { state, refreshTriggerDistance ->
        SwipeRefreshIndicator(
            state = state,
            refreshTriggerDistance = refreshTriggerDistance,
            scale = true,
            contentColor = AppColor.primary
        )
    }

    /**
     * The LazyItemScope receiver lets this run as a list item's content; the header height is
     * fixed at 40dp.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        CourseHeader(Modifier.height(40.dp))
    }

    /**
     * Padding is applied before fillMaxWidth, so the line is inset 16dp from each edge rather than
     * spanning the full row.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = Color(0xffeeeeee),
            thickness = 0.5.dp
        )
    }
    //endregion

    //region preview
    internal val lambda_4: @Composable () -> Unit = {
        SearchCourseList()
    }
    /**
     * One folder and one file entry are passed as courses, so the list section shows both kinds of
     * row.
     */
    internal val lambda_5: @Composable () -> Unit = {
        SearchCourseList(
            courses = listOf(
                Course.folder("1", "一年级上学期课程", "2022-01-12"),
                Course.file("2", "立定跳远", "34MB", "2022-11-12")
            )
        )
    }
    /**
     * Same two entries passed as stack instead, leaving list at its default, so the header
     * section can be previewed on its own.
     */
    internal val lambda_6: @Composable () -> Unit = {
        SearchCourseList(
            stack = listOf(
                Course.folder("1", "一年级上学期课程", "2022-01-12"),
                Course.file("2", "立定跳远", "34MB", "2022-11-12")
            )
        )
    }
    //endregion
}

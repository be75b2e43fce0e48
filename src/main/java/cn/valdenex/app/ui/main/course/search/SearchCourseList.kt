/*
 * Shows course search results inside a pull-to-refresh container and hands refresh,
 * back-navigation, row clicks and menu picks back to the caller through callbacks. An empty result
 * shows an empty-state view built from the folder stack. Otherwise a spacer and divider come
 * first, then the course rows.
 */
package cn.valdenex.app.ui.main.course.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.main.course.CourseItem
import cn.valdenex.app.ui.main.course.CourseListEmpty
import cn.valdenex.app.ui.main.course.CourseMenuItem
import cn.valdenex.app.ui.main.course.CourseMenuKind
import cn.valdenex.app.ui.theme.AppTheme
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Every parameter has a default, so it can be called with no arguments. The refresh indicator
 * shows whatever the caller's state says.
 */
@Composable
fun SearchCourseList(
    state: SwipeRefreshState = rememberSwipeRefreshState(false),
    onRefresh: () -> Unit = {},
    stack: List<Course> = emptyList(),
    courses: List<Course> = emptyList(),
    onPathBack: () -> Unit = {},
    onClick: (Course) -> Unit = {},
    onMenuClick: (Course, CourseMenuKind) -> Unit = { _, _ -> },
) = SwipeRefresh(
    state,
    onRefresh,
    indicator = { s, trigger -> SwipeRefreshIndicator(s, trigger) },
) {

    LazyColumn(Modifier.fillMaxSize()) {
        // The stack matters only in this branch. With results, the folder path is not passed to
        // any row.
        if (courses.isEmpty()) {
            item {
                CourseListEmpty(stack, onPathBack)
            }
        } else {
            item {
                Spacer(Modifier.height(8.dp))
            }
            item {
                Divider()
            }
            // Rows are keyed by course id, so ids must be unique within courses. Compose rejects
            // duplicate keys in a lazy list.
            items(courses, key = { it.id }) { course ->
                CourseItem(
                    item = course,
                    modifier = Modifier.height(56.dp),
                    menuItems = CourseMenuItem.searchCourseMenuItem,
                    onClick = onClick,
                    onMenuClick = { kind -> onMenuClick(course, kind) },
                )
            }
        }
    }
}

@Preview
@Composable
fun SearchCourseListPreview() = AppTheme {
    // The defaults give an empty course list, which previews the empty-state branch.
    SearchCourseList()
}

@Preview
@Composable
fun SearchCourseListPreview2() = AppTheme {
    // One folder result under a one-level stack previews a folder row.
    SearchCourseList(
        stack = listOf(Course.folder("0", "我的课件", "")),
        courses = listOf(Course.folder(id = "SJC", name = "软件设计", date = "")),
    )
}

@Preview
@Composable
fun SearchCourseListPreview3() = AppTheme {
    // One file result previews a file row, including its size and date fields.
    SearchCourseList(
        stack = listOf(Course.folder("0", "我的课件", "")),
        courses = listOf(Course.file("1", "立定跳远", "34MB", "2022-11-12")),
    )
}

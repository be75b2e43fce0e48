/*
 * Renders the course browser as a pull-to-refresh list: an optional PC status row, a path row for
 * the current folder, then either an empty placeholder or a header followed by one row per course.
 * The caller owns all the state: refresh state, folder stack, courses, selection set and select
 * mode. These composables only read that state and report taps back through callbacks. The stack
 * feeds the path row, whose back button fires onPathBack. Course taps, selection toggles and menu
 * picks go out with their course bound in.
 */
package cn.valdenex.app.ui.main.course

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.data.course.CourseKind
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme
import cn.valdenex.app.view.DrawableImage
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Holds no state of its own, so any new stack, course list or selection set from the caller
 * recomposes the list. CourseListPath reads only the last element of the stack as the current
 * location.
 */
@Composable
fun CourseList(
    state: SwipeRefreshState = rememberSwipeRefreshState(isRefreshing = false),
    onRefresh: () -> Unit = { },
    openCoursewareName: String = "",
    classIds: List<String> = emptyList(),
    stack: List<Course> = emptyList(),
    courses: List<Course> = emptyList(),
    selectedCourses: Set<Course> = emptySet(),
    selectModel: Boolean = false,
    onPathBack: () -> Unit = {},
    onClickPCStatus: () -> Unit = {},
    openClass: () -> Unit = {},
    onClick: (Course) -> Unit = {},
    onSelect: (course: Course, selected: Boolean) -> Unit = { _, _ -> },
    onMenuClick: (course: Course, menuItem: CourseMenuKind) -> Unit = { _, _ -> }
) {
    // Pulling down calls onRefresh. The spinner shows while state.isRefreshing is true, and
    // nothing here sets it back to false, so the caller has to do that.
    SwipeRefresh(
        state = state, onRefresh = onRefresh, indicator = { state, trigger ->
            SwipeRefreshIndicator(
                state,
                trigger,
                backgroundColor = AppColor.Background3,
                contentColor = AppColor.Red
            )
        }
    ) {
        // Rows are added in a fixed order, so the PC status row, when present, sits at index 0 and
        // the path row follows it.
        LazyColumn(Modifier.fillMaxSize()) {
            // The PC status row comes first, and only while the PC reports an open courseware.
            if (openCoursewareName != "") {
                item {
                    PCDeviceStatus(
                        openCoursewareName = openCoursewareName,
                        classIds = classIds,
                        onClickPCStatus = onClickPCStatus,
                        openClass = openClass
                    )
                }
            }
            // With no courses only the empty view follows; it shows the path row itself.
            if (courses.isEmpty()) {
                item {
                    CourseListEmpty(stack, onClick = onPathBack)
                }
            } else {
                item {
                    CourseListPath(stack, onClick = onPathBack)
                }
                // The column header and the divider under it.
                item(content = ComposableSingletonsCourseListKt.lambda_2)
                item(content = ComposableSingletonsCourseListKt.lambda_3)
                // The key joins id, name and selection, e.g. id "c1", name "Math", selected gives
                // "c1_Math_true". Toggling the check changes the key, so the row counts as a new
                // item and loses anything remembered inside it. LazyColumn rejects duplicate keys,
                // so two courses with the same id and name cannot share a list.
                items(courses, key = { item: Course ->
                    "${item.id}_${item.name}_${selectedCourses.contains(item)}"
                }) {
                    // Each row gets lambdas that close over its own course, so CourseItem reports
                    // only a Boolean or a menu kind and the course is added here. For a FOLDER the
                    // filter drops the DOWNLOAD entry and keeps the rest of CourseMenuItem.all.
                    CourseItem(
                        item = it,
                        modifier = Modifier.height(56.dp),
                        // Null outside select mode, which hides the check button.
                        selected = if (selectModel) selectedCourses.contains(it) else null,
                        // Only a courseware file can be downloaded.
                        menuItems = CourseMenuItem.all.filter { m -> m.kind != CourseMenuKind.DOWNLOAD || it.kind == CourseKind.FILE },
                        onClick = onClick,
                        onSelect = { selected -> onSelect(it, selected) },
                        onMenuClick = { kind -> onMenuClick(it, kind) },
                    )
                }
            }
        }
    }
}

/**
 * The label depends only on how many class ids there are. The courseware name appears only in the
 * single-class case.
 */
@Composable
fun PCDeviceStatus(
    openCoursewareName: String = "",
    classIds: List<String> = emptyList(),
    onClickPCStatus: () -> Unit = {},
    openClass: () -> Unit = {},
) {
    Column(Modifier.fillMaxWidth()) {
        // The whole row triggers onClickPCStatus. The trailing text has its own clickable, so taps
        // on it go to openClass instead.
        Row(
            Modifier
                .clickable { onClickPCStatus() }
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(id = R.mipmap.icon_pc),
                contentDescription = null,
                Modifier
                    .padding(start = 16.dp, top = 14.dp, bottom = 14.dp)
                    .size(16.dp),
                contentScale = ContentScale.FillBounds
            )
            // Example: three class ids give the count label with 3. One id quotes
            // openCoursewareName. Zero ids fall back to the logged-in message, even though a
            // courseware name is set.
            val str = when (classIds.size) {
                0 -> "电脑端 小万助教 已登录"
                1 -> "“$openCoursewareName” 已打开"
                else -> "已打开${classIds.size}个课件"
            }
            // weight(1f) gives the label all the leftover width, which pushes the action text to
            // the right edge.
            Text(
                text = str,
                Modifier
                    .padding(start = 9.dp)
                    .weight(1.0f),
                color = Color(0xff999999),
                fontSize = 12.sp
            )
            // An open courseware is taught from here in the last selected class.
            if (classIds.isNotEmpty()) Text(
                text = "移动授课",
                Modifier
                    .clickable { openClass() }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                color = Color(0xff333333),
                fontSize = 12.sp
            )
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xffeeeeee),
            thickness = 0.5.dp
        )
    }
}

/**
 * Placeholder for an empty folder. It keeps the path row on top so the user can still go back.
 */
@Composable
fun CourseListEmpty(
    stack: List<Course> = emptyList(),
    onClick: () -> Unit = {}
) {
    Column(
        Modifier
            .fillMaxSize(), ) {
        CourseListPath(stack, onClick)
        // Inside a LazyColumn item the height is unbounded, so fillMaxSize cannot stretch this
        // block vertically. It simply sits 80dp below the path row.
        Column(
            Modifier
                .padding(top = 80.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(id = R.drawable.ic_main_course_empty), contentDescription = null
            )

            Text(
                text = "暂无课件",
                modifier = Modifier.padding(top = 18.dp),
                color = AppColor.X999,
                fontSize = 13.sp
            )
        }
    }
}

/**
 * Shows the root label when the stack is empty, otherwise the name of the last course, e.g. stack
 * [A, B] shows B. The stack is logged on every composition.
 */
@Composable
fun CourseListPath(
    stack: List<Course> = emptyList(),
    onClick: () -> Unit = {}
) {
    Log.d("CourseListPath", stack.toString())
    val root = stack.isEmpty()
    val text = if (root) "当前位置：我的课件" else "当前位置：${stack.last().name}"
    Row(
        Modifier
            .height(40.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button appears only below the root. Padding comes before size, so the 15dp gap
        // lies outside the 28x22dp tap target and its border.
        if (!root) Row(
            Modifier
                .padding(end = 15.dp)
                .size(width = 28.dp, height = 22.dp)
                .clickable { onClick() }
                .border(
                    width = 0.5.dp,
                    color = Color(0xffe1e1e1),
                    shape = RoundedCornerShape(2.dp)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DrawableImage(R.drawable.ic_chevron_left, Modifier.size(10.dp))
        }
        // maxLines = 1 keeps the 40dp row height when a folder name is long.
        Text(text = text, color = AppColor.X666, fontSize = 12.sp, maxLines = 1)
    }
}

/**
 * Defaults only: no courses at the root, so it shows the empty view with the root label and no
 * back button.
 */
@Preview
@Composable
fun CourseListPreview(
) {
    AppTheme {
        CourseList()
    }
}

/**
 * One folder on the stack and no courses: the empty view with a back button and that folder's
 * name.
 */
@Preview
@Composable
fun CourseListPreview2(
) {
    AppTheme {
        CourseList(
            stack = listOf(
                Course(
                    id = "", name = "第二阶段", kind = CourseKind.FOLDER,
                    size = "", date = ""
                )
            )
        )
    }
}

/**
 * classIds has one entry, but openCoursewareName stays empty, so no PC status row appears. The
 * files render as plain rows outside select mode, each with the full menu.
 */
@Preview
@Composable
fun CourseListPreview3(
) {
    AppTheme {
        CourseList(
            classIds = listOf(""), courses = listOf(
                Course(
                    id = "lc.course.xwys1753582310556",
                    name = "浅浅活を",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1753611089559",
                    name = "上颚经验分享",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1753522698419",
                    name = "教资科二面试",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1753451759714",
                    name = "赵太后",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1752909424531",
                    name = "‌高考政治总复习",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751442551271",
                    name = "‌算了算了",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751431885993",
                    name = "算了算了",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751187194919",
                    name = "高中体育-排球正墊摆",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751004723614",
                    name = ".(4-6-2、5、6)新U16",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751004315988",
                    name = "排球4_6.2.4_5_6",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751003955870",
                    name = "（4-6-2、5、6）新U16半场攻防战(完整)",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751003155067",
                    name = "（+4-2-3）新U16半场攻防战(完整)",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1751003161224",
                    name = "（4-6-2、4、5）新U16半场攻防战(完整)",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
                Course(
                    id = "lc.course.xwys1750914179333",
                    name = "GS_音乐_《西塞山前白鹭飞》",
                    kind = CourseKind.FILE,
                    size = "",
                    date = ""
                ),
            )
        )
    }
}

/*
 * Builds the course screen's top bar, with a search area as the title and a group of action
 * buttons picked by CourseToolbarKind. Every action button reports a CourseToolbarButton value
 * through the single shared onClick callback, so the caller decides what each tap does and which
 * kind to show next. The search area does not edit text itself: tapping anywhere on it calls
 * onSearch.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.PrimaryButton

/**
 * kind defaults to SELECT, so a caller passing only text and callbacks gets the single select
 * button. onClick defaults to a no-op, so button taps are dropped unless a handler is given.
 */
@Composable
fun CourseToolbar(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    kind: CourseToolbarKind = CourseToolbarKind.SELECT,
    onClick: (CourseToolbarButton) -> Unit = {},
    onSearch: () -> Unit
) {
    FlatAppBar(
        modifier = modifier,
        title = { CourseToolbarSearch(text, onTextChange, onSearch) },
        actions = {
            when (kind) {
                // Only one action group is composed at a time, chosen by the current kind.
                CourseToolbarKind.SELECT -> CourseToolbarSelectAction(onClick)
                CourseToolbarKind.EDIT -> CourseToolbarEditAction(onClick)
                CourseToolbarKind.MOVE -> CourseToolbarMoveAction(onClick)
            }
        }
    )
}

@Composable
private fun CourseToolbarSearch(text: String, onTextChange: (String) -> Unit, onSearch: () -> Unit) {
    // The whole 32dp row is the tap target for onSearch, drawn as a white box with 5dp rounded
    // corners holding a fixed grey hint.
    Row(
        modifier = Modifier
            .height(32.dp)
            .clickable { onSearch() }
            .background(Color.White, RoundedCornerShape(5.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so a null contentDescription keeps screen readers from
        // announcing it.
        Image(
            painter = painterResource(R.drawable.ic_main_course_search),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 10.dp, end = 6.dp)
                .size(14.dp)
        )
        // The fixed width sets the bar size: 10 + 14 + 6 dp of icon space plus 190dp of text gives
        // a 220dp row.
        Text(
            text = "请输入名称进行搜索",
            modifier = Modifier.width(190.dp),
            color = Color(0xFFABABAB),
            fontSize = 12.sp
        )
    }
}

@Composable
private fun CourseToolbarSelectAction(onClick: (CourseToolbarButton) -> Unit = {}) {
    // Zero content padding keeps the button compact inside the app bar.
    PrimaryButton(onClick = { onClick(CourseToolbarButton.SELECT) }, contentPadding = PaddingValues(0.dp)) {
        Text("选择")
    }
}

@Composable
private fun CourseToolbarEditAction(onClick: (CourseToolbarButton) -> Unit = {}) {
    // Edit mode shows delete, move and exit, in that order from left to right, all with zero
    // padding.
    FlatButton(onClick = { onClick(CourseToolbarButton.DELETE) }, contentPadding = PaddingValues(0.dp)) {
        Text("删除")
    }
    FlatButton(onClick = { onClick(CourseToolbarButton.MOVE) }, contentPadding = PaddingValues(0.dp)) {
        Text("移动")
    }
    FlatButton(onClick = { onClick(CourseToolbarButton.EXIT) }, contentPadding = PaddingValues(0.dp)) {
        Text("退出")
    }
}

@Composable
private fun CourseToolbarMoveAction(onClick: (CourseToolbarButton) -> Unit = {}) {
    // These buttons keep FlatButton's default content padding, unlike the edit group. EXIT is sent
    // from both groups, so one handler serves both modes.
    FlatButton(onClick = { onClick(CourseToolbarButton.NEW_FOLDER) }) {
        Text("新建文件夹")
    }
    FlatButton(onClick = { onClick(CourseToolbarButton.MOVE_HERE) }) {
        Text("移动至此")
    }
    FlatButton(onClick = { onClick(CourseToolbarButton.EXIT) }) {
        Text("退出")
    }
}

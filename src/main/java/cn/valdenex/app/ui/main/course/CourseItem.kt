/*
 * Draws one row of a course list in Compose: a name column with an optional check button, icon and
 * name, then size, date and an action button that opens a menu. The caller owns the Course and the
 * selection state and only hears about clicks through callbacks. The row itself keeps a single
 * piece of local state, whether its menu is open. A preview stacks a header over sample rows in
 * each selection mode.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.view.CheckButton

/**
 * A null selected hides the check button entirely, while false shows it unchecked. Item clicks,
 * check changes and menu choices are each reported through their own callback.
 */
@Composable
fun CourseItem(
    item: Course,
    modifier: Modifier = Modifier,
    selected: Boolean? = null,
    menuItems: List<CourseMenuItem> = CourseMenuItem.all,
    onClick: (Course) -> Unit = {},
    onSelect: (Boolean) -> Unit = {},
    onMenuClick: (CourseMenuKind) -> Unit = {},
) {
    // This flag is stored per row with remember, so it survives recomposition but resets when the
    // row leaves the composition.
    var expanded by remember { mutableStateOf(false) }

    // Padding is applied before clickable, so the 32dp side margins stay outside the clickable
    // area.
    Row(
        modifier = modifier
            .padding(horizontal = 32.dp)
            .clickable { onClick(item) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 文件名列
        ProvideTextStyle(TextStyle(fontSize = 12.sp)) {
            // Weights of 3:1:1:1 give this column half the width left after padding. For example,
            // a 600dp row leaves 536dp, so this column gets 268dp and the other three get about
            // 89dp each.
            Row(modifier = Modifier.weight(3f), verticalAlignment = Alignment.CenterVertically) {
                // This is composed only when selected is non-null, so rows outside selection mode
                // start directly with the icon.
                selected?.let { CheckButton(it, onSelect, modifier = Modifier.padding(end = 19.dp)) }
                Image(
                    painter = painterResource(id = item.icon),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
                // The name is cut to one line so a long name cannot make this row taller than the
                // others.
                Text(text = item.name, modifier = Modifier.padding(horizontal = 12.dp), maxLines = 1)
            }

            // 文件大小列
            Text(text = item.size, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)

            // 日期列
            Text(text = item.displayDate, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)

            // 操作列
            Box(modifier = Modifier.weight(1f), Alignment.Center) {
                // This button only opens the menu, which closes through the dismiss or click
                // callbacks below.
                IconButton(onClick = { expanded = true }, modifier = Modifier.size(32.dp)) {
                    Icon(painter = painterResource(id = R.drawable.course_action), contentDescription = null)
                }
                // A chosen kind is passed to onMenuClick and then the menu closes. A dismiss
                // closes it without telling the caller.
                CourseMenu(
                    item = item,
                    expanded = expanded,
                    menuItems = menuItems,
                    onDismiss = { expanded = false },
                    onClick = {
                        onMenuClick(it)
                        expanded = false
                    }
                )
            }
        }
    }
}

@Preview
@Composable
fun CourseItemPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Every row and the header share one fixed 56dp height so they line up in the preview.
        val modifier = Modifier.height(56.dp)
        val course1 = Course.folder("1", "三年级上学期课程", "2022-03-12")
        val course2 = Course.file("2", "立定跳远", "100M", "2022-02-12")
        CourseHeader(modifier = modifier)
        CourseItem(item = course1, modifier = modifier)
        CourseItem(item = course2, modifier = modifier)
        // The last four rows show both check states for a folder and a file, beside the first two
        // where selected is null.
        CourseItem(item = course1, modifier = modifier, selected = true)
        CourseItem(item = course2, modifier = modifier, selected = true)
        CourseItem(item = course1, modifier = modifier, selected = false)
        CourseItem(item = course2, modifier = modifier, selected = false)
    }
}

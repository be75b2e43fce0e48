/*
 * Shows a dropdown of actions for one course. CourseMenu sets a 12sp onSurface text style and
 * opens a DropdownMenu whose rows come from CourseMenuBody. CourseMenuBody adds one row per entry
 * in menuItems, in list order, then a close row at the end. Tapping a row passes that entry's kind
 * to onClick. The caller owns expanded, so the menu stays open until the caller clears it.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.ui.theme.AppTheme

@Composable
fun CourseMenu(
    item: Course,
    expanded: Boolean,
    menuItems: List<CourseMenuItem>,
    onDismiss: () -> Unit = {},
    onClick: (CourseMenuKind) -> Unit = {}
) {
    ProvideTextStyle(
        value = TextStyle(
            color = AppColor.onSurface, fontSize = 12.sp
        )
    ) {
        DropdownMenu(
            expanded = expanded, onDismissRequest = onDismiss
        ) {
            CourseMenuBody(item, menuItems, onDismiss, onClick)
        }
    }
}

@Composable
internal fun CourseMenuBody(
    course: Course,
    menuItems: List<CourseMenuItem>,
    onDismiss: () -> Unit = {},
    onClick: (CourseMenuKind) -> Unit = {}
) {
    menuItems.forEach { menu ->
        val isFolder = menu.kind == CourseMenuKind.FOLDER
        // Rows are at least 186dp wide and exactly 44dp tall, so short labels don't shrink the
        // menu.
        DropdownMenuItem(
            modifier = Modifier
                .defaultMinSize(minWidth = 186.dp)
                .height(44.dp),
            onClick = { onClick(menu.kind) },
        ) {
            Image(
                painter = painterResource(if (isFolder) R.mipmap.icon_file else menu.icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Text(
                text = if (isFolder) course.name else stringResource(menu.text),
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 12.sp
            )
        }
    }
    // The close row has an icon and no label, and is shorter than the action rows. It calls
    // onDismiss, just as tapping outside the menu does.
    DropdownMenuItem(
        modifier = Modifier
            .height(34.dp),
        onClick = onDismiss,
        content = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    )
}

@Preview
@Composable
fun CourseMenuPreview() {
    // The preview renders an empty theme and shows no menu.
    AppTheme {
    }
}

/*
 * Shows one student as a selectable tile: a 50dp avatar with a check button in its top-right
 * corner, and the name below. The caller passes the selection state in, and the Boolean the check
 * button reports goes back out through onClick together with the student.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.view.CheckButton
import coil.compose.AsyncImage

@Composable
fun StudentsSelectItem(
    student: Student,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    selected: Boolean = false,
    onClick: (Student, Boolean) -> Unit = { _, _ -> }
) {
    // The caller's modifier goes on the inner Box, not on this Column, so the 13dp vertical
    // padding stays fixed.
    Column(
        modifier = Modifier.padding(vertical = 13.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = modifier.padding(bottom = 12.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // An empty image string means no avatar, so the bundled default drawable is shown
            // instead of a network load.
            if (student.image.isEmpty()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_main_settings_default_avatar),
                    contentDescription = null,
                    modifier = Modifier.size(50.dp)
                )
            } else {
                AsyncImage(
                    model = student.image,
                    contentDescription = null,
                    modifier = Modifier.size(50.dp)
                )
            }
            // This box is sized to match the 50dp avatar, so TopEnd places the check button on the
            // avatar's corner.
            Box(
                modifier = Modifier.size(50.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                CheckButton(
                    selected = selected,
                    onSelect = {
                        onClick(student, it)
                    }
                )
            }
        }
        // maxLines = 1 keeps a long name from growing the tile's height.
        Text(text = student.name, color = textColor, fontSize = 12.sp, maxLines = 1)
    }
}

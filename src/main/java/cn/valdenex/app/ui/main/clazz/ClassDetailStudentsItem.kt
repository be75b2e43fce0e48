/*
 * Draws one student row: name and gender text side by side, a trailing arrow button, and a thin
 * divider below. Tapping the row or the arrow passes the same Student to onClick, which does
 * nothing by default, so the caller decides what selecting a student means.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.ImageButton

@Composable
fun ClassDetailStudentsItem(
    student: Student,
    modifier: Modifier = Modifier,
    onClick: (Student) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable area covers the whole row, including both texts.
        Row(
            modifier = Modifier.clickable {
                onClick(student)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 1 and 3 split the width left after the fixed 44dp button, so the name gets a
            // quarter. For example, 320dp remaining gives 80dp for the name, including its 16dp
            // start padding, and 240dp for the gender.
            Text(
                text = student.name,
                modifier = Modifier.weight(1f)
                    .padding(start = 16.dp),
                color = AppColor.onSurface,
                fontSize = 12.sp
            )
            Text(
                text = student.genderText,
                modifier = Modifier.weight(3f),
                color = AppColor.onSurface,
                fontSize = 12.sp
            )
            ImageButton(
                onClick = { onClick(student) },
                modifier = Modifier.size(44.dp)
            ) {
                // A null contentDescription gives the arrow no spoken label.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null
                )
            }
        }
        // The divider sits outside the clickable row, so taps on it do nothing.
        Divider(color = Color(0xFFEEEEEE), thickness = 0.5.dp)
    }
}

/*
 * Draws one clickable row of a student test list, showing the student's position, name and a
 * result string on a dark background. Tapping the row passes the same student back through
 * onClickStudent.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import cn.valdenex.app.ui.theme.AppColor
import xxd.pj.bean.StudentVO

/**
 * A Surface that takes onClick needs the experimental Material opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StudentTestItem(
    index: Int, student: StudentVO,result: String, modifier: Modifier,
    onClickStudent: (StudentVO) -> Unit = {},
) {
    Surface(
        onClick = { onClickStudent(student) },
        modifier = modifier,
    ) {
        Row(
            Modifier
                .background(AppColor.x343435)
                .wrapContentHeight(Alignment.CenterVertically),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The index is zero-based, so it is shown plus one: index 0 displays "1".
            Text(
                text = "${index + 1}",
                modifier = Modifier.weight(1f),
                color = AppColor.x999,
                fontSize = 12.sp, fontWeight = FontWeight.Bold
            )
            // Weights 1 and 3 split the leftover row width one to three between the number and the
            // name.
            Text(
                text = student.stuName,
                modifier = Modifier.weight(3f),
                color = Color.White,
                fontSize = 12.sp
            )
            // This text has no weight, so it keeps its own width and the two weighted texts share
            // what remains.
            Text(
                text = result,
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}

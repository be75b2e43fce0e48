/*
 * Shows one student's test result: a header card with the student's name, a tappable row with the
 * recorded result and the quiz unit, an add-results button, and a closing image. Two remembered
 * states drive it: open decides whether StudentTestValueResultEditAlert is composed, and text
 * holds the value shown in the row. Tapping the row sets open; the alert starts from the current
 * text and calls back with a string and a cancel flag. On confirm, the student's result fields are
 * written, passed to changeStudentResult and copied into text; the alert closes either way.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage
import cn.valdenex.app.view.PrimaryButton

import xxd.pj.bean.StudentVO

@Composable
fun StudentTestValueResultView(
    quiz: Quiz,
    modifier: Modifier = Modifier,
    student: StudentVO,
    number: String = "",
    onClickAddResult: () -> Unit,
    changeStudentResult: (StudentVO) -> Unit,

    ) {

    // Not keyed, so unlike text it keeps its value when a different student is passed in; while
    // true the edit alert is composed at the end of the Column.
    val open = remember {
        mutableStateOf(false)
    }

    // Keyed on the student: another student starts again from number, and later values of the
    // parameter are ignored while the same student stays shown.
    val text = remember(student) {
        mutableStateOf(number)
    }

    Column(
        modifier = modifier
            .padding(20.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            modifier = Modifier
                .aspectRatio(2.975f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            DrawableImage(
                drawableRes = R.drawable.ic_student_test_bg,
                modifier = Modifier.fillMaxSize()
            )

            // Filling the box and then wrapping content centres the two lines inside the
            // background image. The name ends with a newline and the label starts with one, so a
            // blank line separates them.
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentWidth()
                    .wrapContentHeight(),
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                        append(student.stuName + "\n")
                    }
                    withStyle(SpanStyle(color = AppColor.XBFD7FF, fontSize = 10.sp)) {
                        append("\n" + stringResource(id = R.string.studentName))
                    }
                },
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(40.dp))

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.achievement),
            color = Color.White,
            fontSize = 14.sp
        )

        // Modifier order matters here: clickable comes first, so the 18dp vertical margin is
        // tappable too. The background is drawn inside that margin and outside the 13dp inner
        // padding. The 44dp height applies to the grey area, giving about 80dp in total.
        Row(
            modifier = Modifier
                .clickable { open.value = true }

                .padding(vertical = 18.dp)
                .background(AppColor.X343435, RoundedCornerShape(3.dp))
                .padding(horizontal = 13.dp)

                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes the width the unit text leaves, keeping the unit at the right edge;
            // an empty value shows the hint string in the hint colour instead.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
                text = if (text.value.isEmpty()) stringResource(id = R.string.recordedResult) else text.value,
                color = if (text.value.isEmpty()) AppColor.inputHint else Color.White,
                fontSize = 15.sp
            )

            Text(
                text = quiz.unit,
                color = Color.White,
                fontSize = 14.sp
            )
        }

        // Only forwards the tap; the value in text is neither read nor saved here.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onClickAddResult()
            },
            content = { Text(text = stringResource(id = R.string.addResults)) }
        )

        Spacer(modifier = Modifier.height(45.dp))

        DrawableImage(
            drawableRes = R.drawable.ic_student_bottom,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth()
                .aspectRatio(1.5263158f)
        )

        // The callback receives the entered string and a flag that is true when the user
        // cancelled.
        if(open.value){
            StudentTestValueResultEditAlert(
                quiz = quiz,
                student = student,
                value = text.value
            ) { num, cancel ->
                if(!cancel){
                    // One string is stored three ways; for example "42" with unit "cm" gives 42L,
                    // 42 and "42cm". toLong and toInt throw NumberFormatException for text that is
                    // not a whole number in range.
                    student.testResult = num.toLong()
                    student.testResultsNum = num.toInt()
                    student.testResultStr = num + quiz.unit
                    // The student is changed in place before the call, so the caller receives the
                    // same, already updated instance.
                    changeStudentResult(student)
                    // text is keyed on this same student, so the new value stays in the row across
                    // recompositions.
                    text.value = num
                }
                // Runs for both confirm and cancel, so the alert never stays open after it
                // answers.
                open.value = false
            }
        }

    }
}

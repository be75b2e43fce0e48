/*
 * Draws the result panel for a student test inside a dark box with a fixed aspect ratio, choosing
 * its body by the quiz type and the selected student. For a VALUE quiz it shows an empty prompt
 * when no student is selected, and otherwise the value result view with the achievement text.
 * Every other quiz type uses the time view, which gets the time list and its callbacks even when
 * the student is null. State comes in only through parameters and changes leave only through
 * callbacks, so the caller owns the list and the selection.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.data.teach.QuizType
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage

import xxd.pj.bean.StudentVO

@Composable
fun StudentTestResultView(
    quiz: Quiz,
    vo: StudentVO?,
    achievement: String,
    onClickAddResult: () -> Unit,
    list: List<Pair<Long, StudentVO?>> = emptyList(),
    changeTimeList: (List<Pair<Long, StudentVO?>>) -> Unit,
    openOrDismissSelectList: (Boolean) -> Unit = {},
    changeStudentResult: (StudentVO) -> Unit,
    selectTimeListIndex: (Int) -> Unit
) {
    // The ratio is width over height and the box fills the height, so the width follows the
    // height: a 986 dp tall box is about 556 dp wide.
    Box(
        modifier = Modifier
            .aspectRatio(0.5638945f)
            .fillMaxHeight()
            .background(AppColor.x22222),
        contentAlignment = Alignment.TopStart
    ) {
        // The check compares the types' value fields rather than the types themselves.
        if (quiz.type.value == QuizType.VALUE.value) {
            if (vo==null){
                ShowEmptyAchievement()
            }else{
                StudentTestValueResultView(
                    quiz,
                    student = vo,
                    onClickAddResult = onClickAddResult,
                    number = achievement,
                    changeStudentResult = changeStudentResult
                )
            }
        } else {
            // The student may be null here, and timeList is empty unless the caller passes a list.
            StudentTestValueResultTimeView(
                quiz,
                student = vo,
                onClickAddResult = onClickAddResult,
                selectTimeListIndex = selectTimeListIndex,
                timeList = list,
                number = achievement,
                changeTimeList = changeTimeList,
                openOrDismissSelectList = openOrDismissSelectList
            )
        }
    }
}

/**
 * Shown in place of the value result when a VALUE quiz has no selected student. The caller's
 * modifier is applied to the outer column before the padding.
 */
@Composable
fun ShowEmptyAchievement(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp, vertical = 65.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The square image spans the padded width, so its height equals that width.
        DrawableImage(
            drawableRes = R.drawable.ic_student_test_empty_bg,
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxWidth()
        )
        Text(
            text = stringResource(R.string.select_empty_prompt),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

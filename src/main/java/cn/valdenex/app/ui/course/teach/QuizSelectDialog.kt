/*
 * Shows a full-screen dialog for picking a quiz. A horizontal row of grade buttons chooses which
 * grade's list from the quizzes map is shown in a four-column grid. The selected grade and its
 * list live as local state in the body. When the selected grade has no entry in the map, the body
 * calls onRequest so the caller can load that grade and pass in a new map. Tapping a tile reports
 * the grade and quiz through onSelect, and both the close button and dismissal call onClose.
 */
package cn.valdenex.app.ui.course.teach

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.DrawableImage
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.FlatButtonDefaults
import cn.valdenex.app.view.FlatDialog
import cn.valdenex.app.view.ImageButton

//测试选择窗口
@Composable
fun QuizSelectDialog(
    grades: List<NamedValue> = emptyList(),
    quizzes: Map<String, List<Quiz>> = emptyMap(),
    onClose: () -> Unit = {},
    onRequest: (NamedValue) -> Unit = {},
    onSelect: (NamedValue, Quiz) -> Unit = { _, _ -> },
) {
    // The 50 dp vertical padding leaves a margin above and below the otherwise full-screen dialog.
    FlatDialog(
        onDismissRequest = onClose,
        {},
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp, vertical = 50.dp),
        content = {
            QuizSelectDialogBody(
                modifier = Modifier,
                grades = grades,
                quizzes = quizzes,
                onClose = onClose,
                onRequest = onRequest,
                onSelect = onSelect,
            )
        },
    )
}

@Composable
private fun QuizSelectDialogBody(
    modifier: Modifier = Modifier,
    grades: List<NamedValue>,
    quizzes: Map<String, List<Quiz>>,
    onClose: () -> Unit,
    onRequest: (NamedValue) -> Unit,
    onSelect: (NamedValue, Quiz) -> Unit,
) {//显示试卷列表的页面
    // The selection resets to the first grade whenever a different grades list is passed in, and
    // it is null when the list is empty.
    var grade by remember(grades) { mutableStateOf(grades.firstOrNull()) }
    // The map or grades keys make a newly supplied map be read again for the current grade. With
    // no grade, the lookup uses the key "" and finds a list only if the map holds one under that
    // key.
    var quiz by remember(quizzes, grades) { mutableStateOf(quizzes[grade?.id ?: ""]) }
    // Remembered with no keys, so it is built once and shared by every tile, each kept at a
    // width-to-height ratio of 1.5853659.
    val itemModifier = remember {
        Modifier
            .aspectRatio(1.5853659f)//试卷选题宽高比
            .padding(8.dp)//试卷格子的边距
    }
    LaunchedEffect(grades, quizzes, grade) {
        if (quiz == null && grade != null) {
            onRequest(grade!!)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .height(60.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = "测试",
                color = AppColor.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            ImageButton(
                onClick = onClose,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_btn_close),
                    contentDescription = "关闭",
                    tint = AppColor.onSurface
                )
            }
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 6.dp)
        ) {
            // Both states are set together on click, so the grid switches at once, or empties if
            // that grade is absent. The highlight compares grades with ==, so it depends on
            // NamedValue equality.
            items(grades.size) {
                val _grade = grades[it]
                FlatButton(
                    onClick = {
                        grade = _grade
                        quiz = quizzes[_grade.id]
                    },
                    modifier = Modifier.padding(horizontal = 6.dp),
                    colors = if (grade == _grade)
                        FlatButtonDefaults.text(
                            backgroundColor = AppColor.primary,
                            contentColor = Color.White
                        )
                    else
                        FlatButtonDefaults.text()
                ) {
                    Text(_grade.name)
                }
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            contentPadding = PaddingValues(8.dp)
        ) {
            // A null list leaves the grid empty. Quiz ids serve as lazy-grid keys, so they must be
            // unique within one grade's list.
            quiz?.forEachIndexed { index, quizItem ->
                item(key = quizItem.id) {
                    QuizItemBox(
                        index = index,
                        modifier = itemModifier
                            .clickable {
                                // A tap is ignored when no grade is selected.
                                grade?.let {
                                    onSelect(it, quizItem)
                                }
                            }) {
                        Text(
                            text = quizItem.name,
                            color = AppColor.onSurface,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun QuizItemBox(
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {//试卷的选项框
    // Backgrounds cycle by position: indices 0, 3, 6 use item 1; indices 1, 4 use item 2; indices
    // 2, 5 use item 3.
    val bgResId = when (index.rem(3)) {
        0 -> R.drawable.ic_course_quiz_item_1
        1 -> R.drawable.ic_course_quiz_item_2
        else -> R.drawable.ic_course_quiz_item_3
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        DrawableImage(
            drawableRes = bgResId,
            modifier = Modifier.fillMaxSize()
        )
        // The content is drawn after the image so it sits centered on top of the background.
        content()
    }
}

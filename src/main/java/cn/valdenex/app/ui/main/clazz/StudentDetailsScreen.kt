/*
 * Renders one student's detail page: it collects the view model's UI state, asks the view model
 * once to query the student's details, and draws a toolbar above a lazy list. The list holds a
 * header card with the name, an edit button, the class and the gender, then one row for each past
 * test. Data moves one way: StudentDetailsScreen reads the state and passes it to
 * StudentDetailsBody, which hands each test to AchievementBox. Back and edit navigation both go
 * through the router carried in the state.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.grade.StudentDetailTestOutput
import cn.valdenex.app.ui.main.MainRoute
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton

@Composable
fun StudentDetailsScreen(viewModel: StudentDetailsViewModel) {
    // The `by` delegate re-reads the collected value on each emission, so any change to uiState
    // recomposes the whole screen.
    val state by viewModel.uiState.collectAsState()
    // Keyed on the view model, so the query runs when the screen enters composition and runs again
    // only if a different view model instance is passed in; recompositions caused by state changes
    // do not repeat it.
    LaunchedEffect(key1 = viewModel) {
        viewModel.queryStudentDetail()
    }
    // innerPadding from the Scaffold is applied to the body so the list starts below the top bar;
    // the edit route is built from viewModel.studentId, not from the loaded student, so it works
    // before the query returns.
    Scaffold(
        topBar = { StudentDetailsToolbar(router = state.router) },
        content = { innerPadding ->
            StudentDetailsBody(
                modifier = Modifier.padding(paddingValues = innerPadding),
                state = state,
                onClickEdit = {
                    state.router.navigate(MainRoute.StudentEdit.resolve(id = viewModel.studentId))
                },
            )
        }
    )
}

@Composable
fun StudentDetailsToolbar(modifier: Modifier = Modifier, router: MainRouter? = null) {
    FlatAppBar(modifier = modifier, title = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BackButton(onClick = { router?.pop() })
            Text(
                text = stringResource(id = R.string.studentInfomation),
                color = colorResource(id = R.color.color_333333)
            )
        }
    })
}

@Preview("StudentDetailsToolbarPreview", backgroundColor = 0xFFFFFFFF, showBackground = true)
@Composable
fun StudentDetailsToolbarPreview() {
    // No router is passed, so the preview shows the toolbar with an inert back button.
    StudentDetailsToolbar()
}

@Composable
fun StudentDetailsBody(
    modifier: Modifier = Modifier,
    state: StudentDetailsState,
    onClickEdit: () -> Unit = {}
) {
    // The horizontal and bottom padding is added on top of the Scaffold padding passed in through
    // modifier.
    LazyColumn(
        modifier = modifier
            .padding(start = 26.dp, end = 26.dp, bottom = 36.dp)
            .fillMaxSize(),
    ) {
        item {
            // Modifier order matters here: the first padding sits outside the white background and
            // leaves a 16dp gap below the card, while the second padding sits inside it as the
            // card's inner margin.
            Column(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .background(Color.White)
                    .padding(
                        start = 16.dp,
                        top = 20.dp,
                        end = 16.dp,
                        bottom = 27.dp
                    ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // While student is still null, the label is shown with an empty name rather than
                // hiding the row.
                val studentName = state.student?.name ?: ""
                val name = "学生姓名：$studentName"
                // The button is measured first, then the name Text and the Spacer share the
                // remaining width equally, so the name gets at most half of it.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = name,
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentWidth(align = Alignment.Start),
                        color = colorResource(id = R.color.color_333333),
                        fontSize = 14.sp,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    FlatButton(onClick = onClickEdit, content = { Text(text = "编辑") })
                }
                Spacer(modifier = Modifier.height(15.dp))
                // The border is drawn before the padding, so the 18dp padding lies inside the
                // rounded outline.
                Row(
                    modifier = Modifier
                        .border(
                            width = 0.5.dp,
                            color = Color(0xFFDDDDDD),
                            shape = RoundedCornerShape(5.dp)
                        )
                        .padding(18.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The label and the value are separate spans so they can take different colors
                    // at the same size.
                    val classesText = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.color_333333),
                                fontSize = 12.sp
                            )
                        ) {
                            append(text = "所在班级： ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.color_666666),
                                fontSize = 12.sp
                            )
                        ) {
                            append(text = state.student?.classes ?: "")
                        }
                    }
                    // Class and gender both have weight 1f, so each takes half the bordered row
                    // and starts at its left edge.
                    Text(
                        text = classesText,
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentWidth(Alignment.Start),
                    )
                    val genderText = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.color_333333),
                                fontSize = 12.sp
                            )
                        ) {
                            append(text = "性别： ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(R.color.color_666666),
                                fontSize = 12.sp
                            )
                        ) {
                            append(text = state.student?.genderText ?: "")
                        }
                    }
                    Text(
                        text = genderText,
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentWidth(Alignment.Start),
                    )
                }
            }
        }
        item { AchievementTitle() }
        // Built once and shared by every test row, giving each row a fixed 65dp height, full width
        // and a white background.
        val diviverModifier = Modifier
            .height(height = 65.dp)
            .fillMaxWidth()
            .background(Color.White)
        // Rows are keyed by test id, which keeps item identity across list updates; LazyColumn
        // requires these keys to be unique within the list.
        itemsIndexed(
            items = state.historyTests,
            key = { _, test -> test.id }
        ) { index, history ->
            AchievementBox(modifier = diviverModifier, history = history)
            // A divider goes only between rows: with three tests, indexes 0 and 1 get one and
            // index 2 does not, and an empty list draws neither rows nor dividers.
            if (index != state.historyTests.size - 1) {
                Divider(
                    color = colorResource(R.color.color_eeeeee),
                    thickness = 0.5.dp
                )
            }
        }
    }
}

@Composable
fun AchievementBox(
    modifier: Modifier = Modifier,
    history: StudentDetailTestOutput
) {
    // Both colors are resolved once and reused by the spans and texts below.
    val color333333 = colorResource(R.color.color_333333)
    val color666666 = colorResource(R.color.color_666666)
    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Together with the closing spacer, this puts 15dp above and below the content inside the
        // 65dp height set by the caller.
        Spacer(modifier = Modifier.height(height = 15.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            val infoText = buildAnnotatedString {
                // The paragraph style wraps both spans, so the project-name line and the rank
                // line, split by the newline, each get a 20sp line height.
                withStyle(style = ParagraphStyle(lineHeight = 20.sp)) {
                    withStyle(
                        style = SpanStyle(
                            color = color333333,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(text = "${history.projectName}\n")
                    }
                    withStyle(style = SpanStyle(color = color666666, fontSize = 11.sp)) {
                        // The rank is inserted as given; for an orderRank of 3 the text reads
                        // "测试排名：第3名".
                        append(text = "测试排名：第${history.orderRank}名")
                    }
                }
            }
            // This text has no weight, so it keeps its own width, and the result and the time
            // texts then split what remains equally.
            Text(text = infoText)
            // The result is centered in its half of the leftover width, while the time text below
            // is start-aligned in the other half.
            Text(
                text = history.testResultStr,
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(align = Alignment.CenterHorizontally),
                fontSize = 12.sp,
                color = AppColor.onSurface
            )
            Text(
                text = "测试时间：${history.testTime}",
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(align = Alignment.Start),
                fontSize = 12.sp,
                color = AppColor.onSurface
            )
        }
        Spacer(modifier = Modifier.height(height = 15.dp))
    }
}

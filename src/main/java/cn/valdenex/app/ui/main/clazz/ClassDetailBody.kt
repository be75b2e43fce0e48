/*
 * Renders the body of a class detail screen: a header with a tab switcher, then the content for
 * whichever tab `ClassDetailState.tab` selects. Data flows down from the state object, and user
 * actions flow back up through the callbacks. The only exception is the student/group toggle,
 * which stays local.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.valdenex.app.data.grade.ClassGroup
import cn.valdenex.app.data.grade.ClassTestEntity
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.grade.TestProjectDetailsEntity

@Composable
fun ClassDetailBody(
    state: ClassDetailState,
    modifier: Modifier = Modifier,
    onButtonClick: (ClassDetailAction)->Unit = {},
    onStudentClick: (Student)->Unit = {},
    onGroupClick: (ClassGroup)->Unit = {},
    onTabChange: (ClassDetailTab)->Unit = {},
    onClickTestProject: (ClassTestEntity)->Unit = {},
    onSearch: (String)->Unit = {},
    onBackTestList: ()->Unit = {},
    editTest: (TestProjectDetailsEntity)->Unit = {}
) {
    // Kept here rather than in ClassDetailStudentsTab. That way the students-or-groups choice
    // survives switching to the quiz tabs and back, and rememberSaveable also restores it after
    // recreation.
    var kind by rememberSaveable { mutableStateOf(ClassDetailStudentsAction.STUDENT) }
    Column(
        modifier = modifier
            .padding(
                start = 26.dp,
                end = 26.dp,
                bottom = 36.dp,
                top = 0.dp,
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null grade gives the header an empty name instead of hiding it.
        val name = state.grade?.name ?: ""
        ClassDetailHeader(name, Modifier.fillMaxWidth(), tab = state.tab, onTabChange = onTabChange)
        // Fixed 16dp gap between the header and the tab content.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(Color.Transparent))
        // Exactly one tab body is composed at a time. Any tab value other than the three handled
        // here leaves the area below the gap empty.
        when(state.tab) {
            ClassDetailTab.STUDENTS -> {
                // The toggle's onClick only updates the local kind and is not forwarded to the
                // caller. All other events pass straight through.
                ClassDetailStudentsTab(
                    kind = kind,
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxSize(),
                    students = state.students,
                    groups = state.groups,
                    onButtonClick =  onButtonClick,
                    onClick = {kind = it},
                    onStudentClick = onStudentClick,
                    onGroupClick = onGroupClick
                )
            }

            ClassDetailTab.QUIZ -> {
                ClassDetailQuizTab(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxSize(),
                    onSearch = onSearch,
                    testProjects = state.testProjects,
                    onClickTestProject = onClickTestProject)
            }

            ClassDetailTab.QUIZ_DETAILS -> {
                // Positional arguments after the named modifier compile only because modifier is
                // ClassDetailTest's first parameter. The rest bind in order: name, time, details,
                // back, edit.
                ClassDetailTest(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxSize(),
                    state.currentTestProjectName,
                    state.currentTestProjectTime,
                    state.testProjectDetails,
                    onBackTestList,
                    editTest
                )
            }

            else -> {

            }
        }
    }
}

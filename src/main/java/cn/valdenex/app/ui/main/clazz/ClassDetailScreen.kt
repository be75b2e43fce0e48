/*
 * Shows one class's details from the view model's state flow and passes the toolbar's, body's and
 * dialogs' callbacks to the view model or its router. State flows one way: the screen collects it,
 * the child composables raise events, and the view model updates state or navigates. Both dialogs
 * read the same testProjectDetailsEntity from state. On finish, each stores the value unless the
 * boolean is true, then closes through closeEditDialog.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.data.teach.QuizType
import cn.valdenex.app.ui.course.studentTest.StudentTestTimerResultDialog
import cn.valdenex.app.ui.course.studentTest.StudentTestValueResultEditAlert
import cn.valdenex.app.ui.main.MainRoute

import xxd.pj.bean.StudentVO

@Composable
fun ClassDetailScreen(viewModel: ClassDetailViewModel) {
    val state by viewModel.state.collectAsState()
    // Keyed on the view model, so fetchData runs on first composition and again only if a
    // different view model instance is passed, not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.fetchData() }
    Scaffold(topBar = {
        ClassDetailToolbar(
            title = state.grade?.name.orEmpty(),
            router = viewModel.router, selected = state.grade,
            classes = state.grades,
            onSelect = viewModel::select,
            onClickEditClass = {
                state.grade?.let {
                    // The edit route gets the selected grade's id and name; with no grade
                    // selected, the click does nothing.
                    viewModel.router.navigate(
                        MainRoute.ClassEdit.resolve(
                            it.id,
                            it.name
                        )
                    )
                }
            },
        )
    }) { paddingValues ->
        ClassDetailBody(state, Modifier.padding(paddingValues), onButtonClick = {
            when (it) {
                ClassDetailAction.ADD_STUDENT -> {
                    viewModel.router.navigate(MainRoute.GradeAddStudent)
                }
                ClassDetailAction.ADD_GROUP -> {
                    // Group routes are built from viewModel.id, not from state.grade.
                    viewModel.router.navigate(MainRoute.GroupAdd.resolve(viewModel.id))
                }
                // The tab actions switch tabs in place through select rather than navigating.
                ClassDetailAction.STUDENT_TAB -> viewModel.select(ClassDetailTab.STUDENTS)
                ClassDetailAction.QUIZ_TAB -> viewModel.select(ClassDetailTab.QUIZ)
                else -> {}
            }
        }, {
            // A tapped student opens that student's route by id.
            viewModel.router.navigate(MainRoute.Student.resolve(it.id))
        }, {
            viewModel.router.navigate(
                MainRoute.GroupEdit.resolve(
                    viewModel.id,
                    it.id,
                    it.name
                )
            )
        }, viewModel::select, viewModel::queryTestProject, viewModel::onSearch, viewModel::backTestList, viewModel::editTest)
    }
    // Composition of each dialog is gated by its flag. When shown, testItemId, testItemName and
    // testingUnit must all be non-null, or the !! assertions throw during composition.
    if (state.isShowTimerDialog) {
        StudentTestTimerResultDialog(
            Quiz(
                state.testProjectDetailsEntity?.testItemId!!,
                state.testProjectDetailsEntity?.testItemName!!,
                state.testProjectDetailsEntity?.testingUnit!!,
                QuizType.TIME
            ),
            student = StudentVO(state.testProjectDetailsEntity?.studentId, state.testProjectDetailsEntity?.studentName, state.testProjectDetailsEntity?.testResults), onFinish = { v, b ->
                if (!b) viewModel.changeStudentResult(v)
                viewModel.closeEditDialog()
            }
        )
    }

    // Built from the same entity fields as the timer dialog, but as a VALUE quiz instead of TIME.
    if (state.isShowResultDialog) {
        StudentTestValueResultEditAlert(
            Quiz(
                state.testProjectDetailsEntity?.testItemId!!,
                state.testProjectDetailsEntity?.testItemName!!,
                state.testProjectDetailsEntity?.testingUnit!!,
                QuizType.VALUE
            ),
            student = StudentVO(state.testProjectDetailsEntity?.studentId, state.testProjectDetailsEntity?.studentName, state.testProjectDetailsEntity?.testResults),
            onFinish = { v, b ->
                if (!b) viewModel.changeStudentResult(v)
                viewModel.closeEditDialog()
            }
        )
    }
}

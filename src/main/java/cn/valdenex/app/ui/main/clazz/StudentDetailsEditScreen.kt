/*
 * Compose UI for editing one student's name, class and gender, and for deleting the student,
 * driven by the state flow of StudentDetailsEditsViewModel. The screen collects uiState, loads
 * data once per view model, and sends every click back to a view-model method; the resulting state
 * then decides which dialog or side list appears. Two state fields steer this: action drives
 * one-shot work and dialogs (save, name input, delete confirmation), while uiAction picks which
 * selection list sits beside the info panel. Class and gender lists share InfoSelectList, which
 * reports the tapped row as an index that each caller maps back to its own list.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.ui.main.TwoPartInputItem
import cn.valdenex.app.ui.main.course.CourseDeleteAlert
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.SingleInputAlert
import cn.valdenex.app.view.Toast
import cn.valdenex.app.util.toText

@Composable
fun StudentDetailsEditScreen(
    info: UserInfo?,
    viewModel: StudentDetailsEditsViewModel,
) {
    val uiState = viewModel.uiState.collectAsState()

    // Keyed on viewModel, so the fetch runs once per view-model instance, not on every
    // recomposition; a null info sends an empty teacher id.
    LaunchedEffect(key1 = viewModel) { viewModel.fetchData(info?.teacherId ?: "") }

    // The lambda passed to Toast calls clearError, which is what removes the error from state so
    // the Toast is not composed again.
    uiState.value.error?.let { error ->
        Toast(text = error.toText()) { viewModel.clearError() }
    }

    // This runs during composition, so the flag is reset before popping to make the pop a one-shot
    // reaction to popBack rather than repeating while it stays true.
    if (uiState.value.popBack) {
        viewModel.resetPopBack()
        viewModel.router.pop()
    }

    // The toolbar uses the router carried in state, while the pop above uses viewModel.router;
    // toolbar delete and body name/save clicks share onStudentEditClick, and class/gender clicks
    // go through onStudentInfoClick.
    Scaffold(
        topBar = {
            StudentDetailsEditToolbar(
                router = uiState.value.router,
                onDelete = viewModel::onStudentEditClick
            )
        },
        content = { paddingValues ->
            StudentDetailsEditBody(
                modifier = Modifier.padding(paddingValues),
                state = uiState.value,
                onStudentInfoClick = viewModel::onStudentInfoClick,
                onStudentEditClick = viewModel::onStudentEditClick,
                onSelectGender = viewModel::onStudentGender,
                onSelectGrade = viewModel::onStudentGradeSelect
            )
        }
    )

    // Only SAVE, EDIT_NAME and DELETE produce anything here; any other action value falls through
    // to the empty branch.
    uiState.value.action?.let { action ->
        when (action) {
            // Keyed on action, so the save starts once when SAVE appears and is not restarted by
            // recompositions while action stays SAVE.
            StudentDetailEditAction.SAVE -> LaunchedEffect(action) { viewModel.saveEditStudentInfo() }
            // The dialog starts from the current name, or empty if null; whether confirmed or
            // cancelled, the action is then cleared with null so the dialog is no longer composed.
            StudentDetailEditAction.EDIT_NAME ->
                SingleInputAlert(title = R.string.main_class_student_add_alert_title,
                    value = uiState.value.name ?: "",
                    onFinish = { content, cancelled ->
                        if (!cancelled) {
                            viewModel.onUpdateName(content)
                        }
                        viewModel.onStudentEditClick(null)
                    })

            // Dismissing clears the action; confirming goes through the onRename slot to
            // onDeleteStudent, and the dialog stays until state changes action.
            StudentDetailEditAction.DELETE -> CourseDeleteAlert(
                title = "此学生",
                onDismissRequest = { viewModel.onStudentEditClick(null) },
                onRename = { viewModel.onDeleteStudent() }
            )

            else -> {}
        }
    }
}

/**
 * Back pops the router directly without a view-model call; the trailing button asks for DELETE,
 * which the screen turns into the confirmation dialog.
 */
@Composable
fun StudentDetailsEditToolbar(
    modifier: Modifier = Modifier,
    router: MainRouter,
    onDelete: (StudentDetailEditAction) -> Unit,
) {
    FlatAppBar(modifier = modifier, title = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton({ router.pop() })
            Text(
                text = stringResource(id = R.string.editStudent),
                modifier = Modifier.weight(1f)
            )
            FlatButton(onClick = { onDelete(StudentDetailEditAction.DELETE) }) {
                Text(text = "删除")
            }
        }
    })
}

/**
 * Lays out the info panel and at most one selection list side by side in a white row, with the
 * bottom image under it.
 */
@Composable
fun StudentDetailsEditBody(
    modifier: Modifier,
    state: StudentDetailsEditState,
    onStudentInfoClick: (StudentDetailEditAction) -> Unit,
    onStudentEditClick: (StudentDetailEditAction) -> Unit,
    onSelectGender: (GenderInfo) -> Unit,
    onSelectGrade: (ClassInfo) -> Unit,
) {
    Column(
        modifier = modifier
            .padding(start = 24.dp, end = 24.dp, bottom = 25.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this row all the column height that ClassAddBottomImage does not use.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.White)
                .padding(18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            StudentInfo(
                state,
                onStudentInfoClick = onStudentInfoClick,
                onStudentEdit = onStudentEditClick
            )

            // uiAction picks the side list; any other value shows only the info panel.
            when (state.uiAction) {
                StudentDetailEditAction.EDIT_GENDER -> {
                    GenderShow(state.gender, onSelectGender)
                }

                StudentDetailEditAction.EDIT_CLASSES -> {
                    // Without a grade list the rest of the body is not composed.
                    ClassesList(state.grade, state.grades ?: return, onSelectGrade)
                }

                else -> {}
            }
        }
        ClassAddBottomImage(
            R.drawable.ic_main_student_edit,
            stringResource(id = R.string.editStudent),
            stringResource(id = R.string.edit_student_desc)
        )
    }
}

/**
 * The name row's highlight follows action, which is EDIT_NAME while the name dialog is open,
 * whereas the class and gender rows follow uiAction. Name and save clicks go to onStudentEdit;
 * class and gender clicks go to onStudentInfoClick.
 */
@Composable
fun StudentInfo(
    state: StudentDetailsEditState,
    onStudentInfoClick: (StudentDetailEditAction) -> Unit,
    onStudentEdit: (StudentDetailEditAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.color_f8f8f8))
            .width(280.dp)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.editStudent),
            color = colorResource(id = R.color.color_333333),
            fontSize = 12.sp
        )
        TwoPartInputItem(state.name ?: "",
            R.string.name,
            modifier = Modifier.padding(12.dp),
            selected = state.action == StudentDetailEditAction.EDIT_NAME,
            onClick = { onStudentEdit(StudentDetailEditAction.EDIT_NAME) })
        TwoPartInputItem(state.grade?.name ?: "",
            R.string.main_class_student_hint_class,
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
            selected = state.uiAction == StudentDetailEditAction.EDIT_CLASSES,
            onClick = { onStudentInfoClick(StudentDetailEditAction.EDIT_CLASSES) })
        TwoPartInputItem(state.gender?.genderName ?: "",
            hint = R.string.main_class_student_hint_gender,
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
            selected = state.uiAction == StudentDetailEditAction.EDIT_GENDER,
            onClick = { onStudentInfoClick(StudentDetailEditAction.EDIT_GENDER) })
        Button(
            onClick = { onStudentEdit(StudentDetailEditAction.SAVE) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
        ) {
            Text(text = "保存")
        }
    }
}


/**
 * Name and id lists are built from gradeList in the same order, so the index InfoSelectList
 * reports maps straight back to a gradeList entry. For example, with entries A (id "1") and B (id
 * "2"), tapping the second row gives index 1 and calls onSelectGrade(B). A null info highlights no
 * row.
 */
@Composable
fun ClassesList(info: ClassInfo?, gradeList: List<ClassInfo>, onSelectGrade: (ClassInfo) -> Unit) {
    InfoSelectList(gradeList.map {
        it.name
    }, gradeList.map {
        it.id
    }, info?.id) {
        onSelectGrade(gradeList[it])
    }
}

@Composable
fun GenderShow(info: GenderInfo?, onSelectGender: (GenderInfo) -> Unit) {
    // remember keeps the finalGenders value read on first composition for as long as this
    // composable stays in composition.
    val gradeList = remember {
        GenderInfo.finalGenders
    }
    InfoSelectList(gradeList.map {
        it.genderName
    }, gradeList.map {
        // Numeric ids become strings to fit InfoSelectList's String comparison and keys; an option
        // with id 2 and a current gender with id 2 both become "2" and match.
        it.id.toString()
    }, info?.id?.toString()) {
        onSelectGender(gradeList[it])
    }
}


/**
 * nameList and ids are parallel lists; ids needs at least as many entries as nameList, and its
 * entries must be unique because they serve as LazyColumn keys. onSelect receives the row index,
 * not the id.
 */
@Composable
fun InfoSelectList(
    nameList: List<String>,
    ids: List<String>,
    selectId: String?,
    onSelect: (Int) -> Unit,
) {
    // wrapContentHeight after fillMaxHeight lets the list take only its own height, centred
    // vertically inside the padded, shaded box.
    Box(
        modifier = Modifier
            .width(263.dp)
            .fillMaxHeight()
            .padding(vertical = 23.dp)
            .background(colorResource(id = R.color.color_f1f1f1))
            .wrapContentHeight(align = Alignment.CenterVertically),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 46.dp, vertical = 16.dp)
                .fillMaxWidth()
        ) {
            // Keying rows by id rather than position lets each row keep its remembered state if
            // the list order changes.
            itemsIndexed(nameList, key = { index, _ -> ids[index] }) { index, item ->
                InfoSelect(item, ids[index], selectId) {
                    onSelect(index)
                }
            }
        }
    }
}

@Composable
fun InfoSelect(item: String, id: String, selectId: String?, onClick: () -> Unit) {
    // A null selectId never equals a row id, so no row is highlighted.
    val selected = id == selectId
    val borderColor = if (selected)
        colorResource(id = R.color.color_2ab4a6) else Color.White
    val displayColor = if (selected)
        colorResource(
            id =
            R.color.color_e9fdfb
        ) else Color.White
    // One source is remembered per row; with indication set to null, taps show no ripple, and
    // selection is shown only by the border and background colours.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .border(0.5.dp, borderColor, RoundedCornerShape(3.dp))
            .background(displayColor, RoundedCornerShape(3.dp))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.color_333333),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

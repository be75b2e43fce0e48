/*
 * Draws the class-editing screen and passes every edit back to the view model. ClassEditScreen
 * collects the view model's state, fetches data, shows any error as a toast and pops the router
 * when popBack is set. It hands the current phase, grade, class and cached grade lists down to
 * ClassEditBody. ClassEditBody keeps only which input is focused and whether the name dialog is
 * open, and reports each change through onClassesInfoUpdate. A phase must be chosen before grades
 * can be listed, and choosing a phase either requests its grades or clears a grade it lacks.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cn.valdenex.app.android.R
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.SingleInputAlert
import cn.valdenex.app.view.Toast

@Composable
fun ClassEditScreen(
    viewModel: ClassEditViewModel,
) {
    val model by viewModel.state.collectAsState()

    // Keyed on the view model, so fetchData runs on first composition and again only when a
    // different view model is passed, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }

    if (model.error != null) {
        // The toast is drawn on each composition while error is non-null, and only cleanError on
        // dismissal stops it.
        Toast(model.error!!.toText()) {
            viewModel.cleanError()
        }
    }

    if (model.popBack) {
        // The flag is reset before popping, and the return skips building the scaffold for this
        // pass.
        viewModel.resetPopBack()
        viewModel.router.pop()
        return
    }

    Scaffold(
        topBar = {
            FlatAppBar(
                title = {
                    BackButton(R.string.main_class_management_edit) {
                        // Going back pops straight away, and unsaved edits are not sent to
                        // saveClassInfo.
                        viewModel.router.pop()
                    }
                }
            )
        }
    ) {
        AddClassBody(
            image = R.drawable.ic_main_student_edit,
            title = stringResource(R.string.edit_you_classes),
            text = stringResource(id = R.string.edit_classes_desc),
            modifier = Modifier.padding(it),
        ) {
            // The body holds no copy of the class data: field changes, grade requests and saving
            // all go to the view model through these references.
            ClassEditBody(
                modifier = Modifier.weight(1f),
                currentClass = model.currentClass,
                currentGrade = model.currentGrade,
                currentPhase = model.currentPhase,
                phases = model.phases,
                grades = model.grades,
                onClassesInfoUpdate = viewModel::updateClassInfo,
                onRequestGrades = viewModel::requestGrades,
                onSaveClick = viewModel::saveClassInfo
            )
        }
    }
}

@Composable
fun ClassEditBody(
    modifier: Modifier,
    currentClass: NamedValue?,
    currentGrade: NamedValue?,
    currentPhase: NamedValue?,

    phases: List<NamedValue>,
    grades: Map<String, List<NamedValue>>,

    onClassesInfoUpdate: (kind: AddClassInputKind, selected: NamedValue?) -> Unit,
    onRequestGrades: (phase: NamedValue) -> Unit = {},
    onSaveClick: () -> Unit,
) {
    // Holds the input the user last tapped, and null shows only a spacer beside the inputs.
    var focused by remember {
        mutableStateOf<AddClassInputKind?>(null)
    }

    var nameAlertOpen by remember {
        mutableStateOf(false)
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title joins grade and class name with no separator, so grade "3" and class "A" give
        // "3A", and a missing part adds nothing.
        AddClassInputView(
            grade = currentGrade?.name ?: "",
            phase = currentPhase?.name ?: "",
            name = currentClass?.name ?: "",
            kind = focused,
            modifier = Modifier.weight(4f),
            title = (currentGrade?.name ?: "") + (currentClass?.name ?: ""),
            buttonTitle = stringResource(R.string.save),
            onCreateClick = onSaveClick
        ) {
            // Focus stays on NAME after the dialog opens, so the else branch below leaves the
            // right side empty while it shows.
            focused = it

            if (focused == AddClassInputKind.NAME) {
                nameAlertOpen = true
            }
        }

        // Each branch fills a weight of 5 beside the input's 4, either as selector 3.4 plus spacer
        // 1.6 or as one spacer of 5, so the input's width doesn't change with focus.
        when (focused) {
            AddClassInputKind.PHASE -> {
                AddClassSelectView(
                    modifier = Modifier.weight(3.4f),
                    selected = currentPhase,
                    items = phases,
                    keySelector = { it.id },
                    textSelector = { it.name },
                    onSelect = {
                        onClassesInfoUpdate(AddClassInputKind.PHASE, it)
                        val grades = grades[it.name]

                        // Load the grades of a new phase, or drop a grade that the phase doesn't have
                        if (grades == null) {
                            // Grades are cached by phase name, so a missing entry means that
                            // phase's grades were never requested. A grade kept from another
                            // phase can't belong to this one, so it is dropped.
                            if (it != currentPhase) {
                                onClassesInfoUpdate(AddClassInputKind.GRADE, null)
                            }
                            onRequestGrades(it)
                        } else {
                            // A null current grade is never in the list, so null is sent again,
                            // which leaves the grade unchanged.
                            if (!grades.contains(currentGrade)) {
                                onClassesInfoUpdate(AddClassInputKind.GRADE, null)
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.weight(1.6f))
            }

            AddClassInputKind.GRADE -> {
                // With no phase there is no key to look up grades, so a same-weight spacer takes
                // the selector's place.
                if (currentPhase == null) {
                    Spacer(modifier = Modifier.weight(5f))
                } else {
                    // Until the phase's grades arrive, the selector gets an empty list.
                    AddClassSelectView(
                        modifier = Modifier.weight(3.4f),
                        selected = currentGrade,
                        items = grades[currentPhase.name] ?: emptyList(),
                        keySelector = { it.id },
                        textSelector = { it.name },
                        onSelect = {
                            onClassesInfoUpdate(AddClassInputKind.GRADE, it)
                        }
                    )

                    Spacer(modifier = Modifier.weight(1.6f))
                }
            }

            else -> {
                Spacer(modifier = Modifier.weight(5f))
            }
        }

        if (nameAlertOpen) {
            SingleInputAlert(
                title = R.string.main_class_management_name,
                value = currentClass?.name ?: ""
            ) { str, cancelled ->
                if (!cancelled) {
                    // The new name is applied to a copy of the current class, and with no current
                    // class the update carries null. Cancelling sends nothing, and in both cases
                    // the dialog closes.
                    onClassesInfoUpdate(AddClassInputKind.NAME, currentClass?.copy(name = str))
                }

                nameAlertOpen = false
            }
        }
    }
}

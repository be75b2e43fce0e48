/*
 * Draws the group edit screen from the view model's state flow. It loads data once for each view
 * model and shows any error as a toast, which is cleared when dismissed. It leaves the screen once
 * popBack is set. The name and student lists go to the input body, and edits come back through
 * onUpdate. The app bar action calls delete.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valdenex.app.android.R
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.FlatButton
import cn.valdenex.app.view.Toast

@Composable
fun GroupEditScreen(viewModel: GroupEditViewModel) {
    val state by viewModel.state.collectAsState()

    // Keyed on the view model, so fetchData runs when this view model first enters composition,
    // not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }

    state.error?.let {
        Toast(text = it.toText()) {
            viewModel.cleanError()
        }
    }

    // The flag is reset before popping so a later recomposition does not pop again, and return
    // skips building the Scaffold.
    if (state.popBack) {
        viewModel.resetPopBack()
        viewModel.router.pop()
        return
    }

    Scaffold(
        topBar = {
            FlatAppBar(
                title = {
                    BackButton(R.string.main_back_edit_group) {
                        viewModel.router.pop()
                    }
                },
                actions = {
                    FlatButton(onClick = viewModel::delete, modifier = Modifier, contentPadding = PaddingValues(0.dp),
                        content = ComposableSingletonsGroupEditScreenKt.`lambda-1`)
                },
            )
        }
    ) { paddingValues ->
        GroupAddBody(Modifier.padding(paddingValues)) {
            // Null student lists are passed on as empty lists.
            GroupEditInputBody(
                state.name,
                state.students ?: listOf(),
                state.ungroupStudents ?: listOf(),
                Modifier.weight(1f),
                viewModel::onUpdate
            )
        }
    }
}

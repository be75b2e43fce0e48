/*
 * Renders the add-group screen from the view model's state flow and fetches data once per view
 * model. An error shows as a toast that clears the error on dismiss. A set popBack flag resets
 * itself and navigates back instead of drawing the screen. Otherwise a scaffold passes the student
 * list and the addGroup callback to the input body.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import cn.valdenex.app.android.R
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.Toast

@Composable
internal fun GroupAddScreen(viewModel: GroupAddViewModel) {
    val state by viewModel.state.collectAsState()

    // Keyed on the view model, so fetchData runs once per view model rather than on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }

    state.error?.let {
        Toast(text = it.toText(), onDismiss = { viewModel.cleanError() })
    }

    if (state.popBack) {
        viewModel.resetPopBack()
        viewModel.router.pop()
        return
    }

    Scaffold(
        topBar = {
            FlatAppBar(
                title = {
                    BackButton(R.string.main_back_add_group) {
                        viewModel.router.pop()
                    }
                }
            )
        }
    ) { paddingValues ->
        GroupAddBody(Modifier.padding(paddingValues)) {
            // A null student list renders as an empty list.
            GroupAddInputBody(
                state.students ?: emptyList(),
                Modifier.weight(1f),
                viewModel::addGroup
            )
        }
    }
}

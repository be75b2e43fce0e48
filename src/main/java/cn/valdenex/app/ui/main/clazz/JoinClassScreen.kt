/*
 * Renders the join-class screen from the view model's state flow, loading data once when the
 * composable starts. A non-null error shows a toast whose dismissal calls cleanError. When popBack
 * is set, the screen resets it, pops the router and draws nothing else. Otherwise a scaffold with
 * a back button wraps the join banner and an input body wired to the view model's grade, phase and
 * join callbacks.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import cn.valdenex.app.android.R
import cn.valdenex.app.util.toText
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar
import cn.valdenex.app.view.Toast

@Composable
fun JoinClassScreen(viewModel: JoinClassViewModel) {
    val state by viewModel.state.collectAsState()
    // The effect is keyed on the view model, so fetchData runs on first composition, not on each
    // recomposition, and reruns only for a different instance.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }
    val error = state.error
    if (error != null) {
        Toast(text = error.toText(), onDismiss = viewModel::cleanError)
    }
    if (state.popBack) {
        viewModel.resetPopBack()
        viewModel.router.pop()
        // Returning right after popping skips building the scaffold for a screen that is already
        // leaving.
        return
    }
    Scaffold(
        topBar = {
            FlatAppBar(
                title = {
                    BackButton(
                        title = R.string.main_back_join_class,
                        onClick = { viewModel.router.pop() },
                    )
                }
            )
        }
    ) { paddingValues ->
        AddClassBody(R.drawable.ic_main_join_class_banner, modifier = Modifier.padding(paddingValues)) {
            JoinClassInputBody(
                viewModel::fetchGrades,
                Modifier.weight(1f),
                state.phases,
                state.grades,
                viewModel::requestGrades,
                viewModel::joinClass,
            )
        }
    }
}

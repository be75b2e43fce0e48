/*
 * Screen for adding a class: it loads data once per view model, shows state errors as a toast,
 * leaves the route when the state asks, and otherwise draws a banner body with a form that
 * requests grades and adds the class through the view model.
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
fun ClassAddScreen(viewModel: AddClassViewModel) {

    val state by viewModel.state.collectAsState()

    // Keyed on the view model, so the fetch runs when the screen enters composition or the view
    // model changes, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }

    state.error?.let { Toast(it.toText()) { viewModel.cleanError() } }
    if (state.popBack) {
        // Clearing the flag before popping stops a later recomposition from seeing popBack still
        // true and popping a second time.
        viewModel.resetPopBack()
        viewModel.router.pop()
        return
    }

    Scaffold(topBar = {
        FlatAppBar(title = {
            BackButton(R.string.main_back_add_class) {
                viewModel.router.pop()
            }
        })
    }) { innerPadding ->
        AddClassBody(
            R.drawable.ic_main_add_class_banner,
            Modifier.padding(innerPadding),
        ) {
            AddClassInputBody(
                Modifier.weight(1f),
                state.phases,
                state.grades,
                viewModel::requestGrades,
                viewModel::addClass,
            )
        }
    }
}

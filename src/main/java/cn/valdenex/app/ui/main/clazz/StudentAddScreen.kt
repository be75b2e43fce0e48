/*
 * Shows a form for adding a student, redrawn from the view model's collected state. On entry it
 * asks the view model to fetch data, and a set error shows as a toast that clears it on dismiss.
 * When popBack is set, it resets the flag, pops the router and returns before drawing the form.
 * Class options come from state and gender options from the view model. Submitting the form calls
 * addStudent.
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
fun StudentAddScreen(viewModel: StudentAddViewModel) {
    val st by viewModel.state.collectAsState()
    // Keyed on the view model, so the fetch runs again only for a new instance.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }
    st.error?.let {
        Toast(text = it.toText(), onDismiss = { viewModel.cleanError() })
    }
    if (st.popBack) {
        viewModel.resetPopBack()
        viewModel.router.pop()
        return
    }
    Scaffold(
        topBar = {
            FlatAppBar(
                title = {
                    BackButton(title = R.string.main_back_add_student) {
                        viewModel.router.pop()
                    }
                }
            )
        },
        content = {
            AddClassBody(
                image = R.drawable.ic_add_class_banner,
                title = "添加学生信息",
                text = "轻松添加学生信息,管理更加便捷",
                modifier = Modifier.padding(it)
            ) {
                StudentAddInputBody(
                    modifier = Modifier.weight(1f),
                    classes = st.classes,
                    genders = viewModel.genders,
                    onButtonClick = viewModel::addStudent
                )
            }
        }
    )
}

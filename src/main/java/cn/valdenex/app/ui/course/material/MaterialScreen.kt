/*
 * Draws the material screen from the view model's state flow, fetching data once and sending
 * toolbar taps and item picks back to the view model. Back pops the router; any other toolbar
 * button opens the class dialog, shown while the state flag is set and closed through the view
 * model on a pick.
 */
package cn.valdenex.app.ui.course.material

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import cn.valdenex.app.ui.course.ClassSelectDialog
import cn.valdenex.app.ui.course.CourseToolbarButton

@Composable
fun MaterialScreen(viewModel: MaterialViewModel) {
    val state by viewModel.state.collectAsState()
    // Keyed on the view model, so fetchData runs again only when a different view model is passed,
    // not on recomposition.
    LaunchedEffect(viewModel) {
        viewModel.fetchData()
    }
    Scaffold(
        topBar = {
            MaterialToolbar(
                title = state.title,
                backgroundColor = Color(0xFF434343),
                onClick = {
                    if (it == CourseToolbarButton.BACK) {
                        viewModel.router.pop()
                    } else {
                        viewModel.showClassSelectDialog()
                    }
                }
            )
        }, content = {
            MaterialBody(
                selected = state.selected,
                items = state.resources,
                modifier = Modifier.padding(it),
                onSelect = viewModel::onSelect
            )
        })
    if (state.showClassSelectDialog) {
        ClassSelectDialog(
            classes = state.classes,
            onSelect = viewModel::closeClassSelectDialog
        )
    }
}

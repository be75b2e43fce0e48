/*
 * Shows the grade screen by collecting the view model's state, starting a grade fetch for the
 * user's teacher id, and placing the body under the grade toolbar. Tapping an item sends the
 * router to that item's class detail route.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.main.MainRoute

/**年级 */
@Composable
fun GradeScreen(info: UserInfo?, viewModel: GradeViewModel) {
    val state = viewModel.state.collectAsState()
    // Keyed on viewModel and the teacher id, so a later change to info fetches again.
    LaunchedEffect(viewModel, info?.teacherId) {
        // A null info or teacherId still triggers a fetch, with an empty string as the id.
        viewModel.fetchGrades(info?.teacherId ?: "")
    }
    Scaffold(topBar = { GradeToolbar(viewModel.router) }) { padding ->
        GradeBody(state.value, modifier = Modifier.padding(padding)) {
            viewModel.router.navigate(MainRoute.ClassDetail.resolve(it.id))
        }
    }
}

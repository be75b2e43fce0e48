/*
 * Renders the course search screen from the view model's state flow. The toolbar sends input,
 * clear, search and back events to the view model. The body shows either the search-history labels
 * or a refreshable course list with its path stack. New state comes back through collectAsState
 * and triggers recomposition. When an action pair is set, a confirmation dialog is drawn over the
 * screen, either for deleting a course or for clearing the history labels.
 */
package cn.valdenex.app.ui.main.course.search

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

import cn.valdenex.app.ui.main.course.CourseBody
import cn.valdenex.app.ui.main.course.CourseDeleteAlert
import cn.valdenex.app.ui.main.course.CourseMenuKind

import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * 搜索界面
 * */
@Composable
fun SearchScreen(viewModel: SearchViewModel) {
    // The lambdas below read state.value, so each of them recomposes whenever the view model emits
    // a new state.
    val state = viewModel.state.collectAsState()

    // Keyed on viewModel, this runs when the screen enters composition and again only if a
    // different viewModel is passed in; it clears the stack before requesting courses.
    LaunchedEffect(viewModel) {
        viewModel.cleanStack()
        viewModel.requestCourses()
    }

    Scaffold(topBar = {
        SearchToolBar(
            searchTxt = state.value.searchText,
            onValueChange = viewModel::onInput,
            onClearSearchTxt = viewModel::onClearSearchTxt,
            onSearch = viewModel::onSearch,
            onBack = viewModel::onBack
        )
    }) { innerPadding ->
        CourseBody(modifier = Modifier.padding(innerPadding)) {
            if (state.value.isShowSearchHistory) {
                SearchHistoryScreen(
                    searchLabel = state.value.searchHistoryLabel,
                    searchHistoryLabelClick = viewModel::onSearchHistoryItemClick,
                    onClearSearchHistoryLabel = viewModel::onClearSearchHistoryLabel
                )
            } else {
                SearchCourseList(
                    state = rememberSwipeRefreshState(isRefreshing = state.value.isRefresh),
                    onRefresh = viewModel::refresh,
                    stack = state.value.stack,
                    courses = state.value.courses,
                    onPathBack = viewModel::onPathBack,
                    onClick = viewModel::onCourseClick,
                    onMenuClick = viewModel::onCourseMenuClick
                )
            }
        }
    }
    val action = state.value.action
    if (action != null) {
        if (action.second == CourseMenuKind.DELETE) {
            // A DELETE action without a course returns early, so no dialog is shown.
            val course = action.first ?: return
            CourseDeleteAlert(
                course,
                viewModel::cleanAction,
                { viewModel.onDeleteCourse(course) }
            )
        }
        // Dismissing calls cleanAction, which is how the delete alert is dismissed as well.
        if (action.second == CourseMenuKind.CLEAR_SEARCH_HISTROR_LABEL) {
            SearchLabelClearAlert(
                onDismissRequest = viewModel::cleanAction,
                onConfirm = viewModel::doClearSearchHistoryLabel
            )
        }
    }
}

package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows a course as a row with a selector on the left and the selected item's content list filling
 * the remaining width.
 */
@Composable
fun CourseBody(state: CourseState, modifier: Modifier = Modifier) {
    val course = state.course
    // Selection goes back to the first item whenever the course changes
    val selectedIndex = remember(course) { mutableStateOf(0) }
    val selectedItem = remember {
        mutableStateOf(state.course?.items?.getOrNull(selectedIndex.value))
    }
    Row(
        modifier = modifier.padding(start = 20.dp, bottom = 29.dp, end = 26.dp, top = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This is null when there is no course, the item list is empty, or the stored index is
        // past the end, for example index 0 with zero items.
        val selectedItemState = state.course?.items?.getOrNull(selectedIndex.value)
        if (selectedItemState == null) {
            // The weighted empty Box keeps the row's width in place of the selector and list.
            Box(Modifier.weight(1f))
        } else {
            // The selector receives the current index and the item count, which is 0 without a
            // course, and reports a tapped index back through the lambda.
            CourseLeftView(selectedIndex.value, state.course?.items?.size ?: 0) {
                selectedItem.value = state.course?.items?.getOrNull(it)
                selectedIndex.value = it
            }
            // This repeats the lookup that was checked against null above.
            state.course?.items?.getOrNull(selectedIndex.value)!!.let {
                CourseContentList(
                    it, Modifier.weight(1f), state.courseId)
            }
        }
    }
}

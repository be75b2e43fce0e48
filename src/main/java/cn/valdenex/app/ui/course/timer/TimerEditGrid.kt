package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * 计时工具列表宫格
 */
@Composable
internal fun ColumnScope.TimerEditGrid(
    state: State<TimerEditUIState>,
    viewModel: TimerEditViewModel,
) {
    // Keys come from timer.id, so ids must be unique in timerList, since Compose rejects duplicate
    // keys.
    LazyVerticalGrid(columns = GridCells.Fixed(3)) {
        itemsIndexed(state.value.timerList, key = { _, timer -> timer.id }) { _, timer ->
            TimerItemContent(
                timer = timer,
                viewModel = viewModel,
                state = state,
            )
        }
        // Added after all timers, so the footer is always the last cell, even when the list is
        // empty.
        item {
            TimerEditFooterItem(viewModel)
        }
    }
}

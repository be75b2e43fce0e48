package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.valdenex.app.data.course.TimeInfo

/**
 * 计时工具列表宫格
 */
@Composable
internal fun ColumnScope.TimerEditGrid(
    state: State<TimerEditUIState>,
    viewModel: TimerEditViewModel,
) {
    // Keys come from timer.timeId, so ids must be unique in timerList, since Compose rejects duplicate
    // keys.
    LazyVerticalGrid(columns = GridCells.Fixed(3)) {
        itemsIndexed(state.value.timerList, key = { _, timer -> timer.timeId }) { _, timer ->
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

/**
 * One timer card of the grid: selected when its timeId is the selected one; a tap selects it,
 * the settings icon opens the edit dialog.
 */
@Composable
internal fun TimerItemContent(
    timer: TimeInfo,
    viewModel: TimerEditViewModel,
    state: State<TimerEditUIState>,
) {
    TimerItem(
        timer = timer,
        select = state.value.selectTimeId?.timeId == timer.timeId,
        onClickTimer = SelectTimeRef(viewModel),
        showDialog = ShowDialogRef(viewModel)
    )
}

/**
 * Last cell of the timer grid: the tile that opens the dialog for a new timer.
 */
@Composable
internal fun LazyGridItemScope.TimerEditFooterItem(viewModel: TimerEditViewModel) {
    AddTimerItemSlot(viewModel).invoke(this)
}

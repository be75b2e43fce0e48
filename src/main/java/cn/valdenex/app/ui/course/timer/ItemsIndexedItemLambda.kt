/*
 * Draws one timer card in a lazy grid, looked up by index. The card counts as selected when its
 * timeId matches the selected timer in the UI state. Card clicks and dialog requests go to the
 * view model.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.valdenex.app.data.course.TimeInfo

class ItemsIndexedItemLambda(
    private val items: List<TimeInfo>,
    private val viewModel: TimerEditViewModel,
    private val stateDelegate: State<TimerEditUIState>
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(gridItemScope: LazyGridItemScope, index: Int) {
        // The index must be within items, or this lookup throws.
        val item = items[index]
        TimerItem(timer = item,
            select = (stateDelegate.value.selectTimeId?.timeId == item.timeId),
            onClickTimer = SelectTimeRef(viewModel), showDialog = ShowDialogRef(viewModel)
        )
    }
}

/*
 * Holds the download screen's state in a StateFlow the UI observes, and each method swaps in an
 * updated copy. fetchData fills the rows from the repository, changeEdit flips edit mode, and
 * selectItem toggles an item's selection by id; neither fetching nor leaving edit mode clears the
 * selection.
 */
package cn.valdenex.app.ui.main.settings

import androidx.lifecycle.ViewModel

import cn.valdenex.app.data.course.CourseRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Router

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DownloadViewModel(
    val userInfo: UserInfo?,
    val router: Router,
    private val repository: CourseRepository
) : ViewModel() {
    private val _state = MutableStateFlow<DownloadUIState>(DownloadUIState())
    val state: StateFlow<DownloadUIState> = _state

    fun changeEdit() {
        _state.update {
            it.copy(isEdit = !it.isEdit)
        }
    }

    // Toggles the item's selection, matching selected items by id
    fun selectItem(item: DownloadItem) {
        // Computed before update runs and compares ids only, so a different object with an equal
        // id counts as already selected.
        var oldSelect = state.value.selectList.mapNotNull { it.id }.indexOf(item.id)
        _state.update {
            it.copy(selectList =
                mutableListOf<DownloadItem>().apply {
                    // With [A, B] selected, selecting C gives [A, B, C], while selecting B
                    // rebuilds the list as [A].
                    if (oldSelect == -1) {
                        addAll(it.selectList)
                        add(item)
                    }
                    else {
                        it.selectList.forEach { i ->
                            if (i.id != item.id) add(i)
                        }
                    }
                }
            )
        }
    }

    suspend fun fetchData() {
        val downloadData = repository.downloadList(userInfo?.teacherId ?: "")
        // On failure the previous items are kept unchanged.
        if (!downloadData.isSuccess) return
        _state.update {
            // Every row is paired with DOWNLOADING and the fixed value 0.5, and null rows give an
            // empty list.
            it.copy(
                items = downloadData.getOrNull()?.rows?.map { downloadItem ->
                    downloadItem to DownloadStatusItem(DownloadStatus.DOWNLOADING, 0.5)
                } ?: emptyList()
            )
        }
    }
}

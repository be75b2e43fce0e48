/*
 * Holds the camera screen state in a StateFlow: fetchData fills queueList from the repository, and
 * selectQueue later records one chosen entry.
 */
package cn.valdenex.app.ui.course.camera

import cn.valdenex.app.data.course.QueueInfo
import cn.valdenex.app.data.teach.TeachRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Router
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class CameraViewModel(
    val router: Router,
    val userInfo: UserInfo?,
    private val repository: TeachRepository
) {
    private val _uiState: MutableStateFlow<CameraUIState> = MutableStateFlow(CameraUIState())
    val uiState: StateFlow<CameraUIState> = _uiState

    /**
     * Any null along the chain leaves the state untouched; otherwise the fetched list wholly
     * replaces queueList and keeps selectQueue, e.g. two entries yield two QueueInfo.
     */
    suspend fun fetchData() {
        repository.lectureAssemblyQueue().getOrNull()
            ?.query_queue_list
            ?.resultData
            ?.map { QueueInfo(it.queueName, it.id) }
            ?.let {
                _uiState.update { old ->
                    old.copy(queueList = it)
                }
            }
    }

    /**
     * Only selectQueue changes; the queue list and other fields are copied over unchanged.
     */
    fun selectQueue(queue: QueueInfo) {
        _uiState.update { it.copy(selectQueue = queue) }
    }
}

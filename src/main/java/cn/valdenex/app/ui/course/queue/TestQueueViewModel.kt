/*
 * Holds the state of the queue-selection screen in a StateFlow. fetchData fills the list of queue
 * names and ids from the repository, and selectQueue stores the user's choice. start then sends
 * the chosen queue name as a JSON "Aggregate" command and keeps isLoading set for three seconds to
 * block repeat sends.
 */
package cn.valdenex.app.ui.course.queue

import cn.valdenex.app.data.course.QueueInfo
import cn.valdenex.app.data.teach.TeachRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Router

import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class TestQueueViewModel(
    val router: Router,
    val userInfo: UserInfo?,
    private val repository: TeachRepository
) {

     private val _uiState = MutableStateFlow(TestQueueUIState())
    val uiState: StateFlow<TestQueueUIState> = _uiState

    suspend fun fetchData(){
        val result = repository.lectureAssemblyQueue().getOrNull()
        if(result!=null){
            // If the repository call fails, getOrNull gives null and the list keeps its previous
            // value.
            _uiState.update { it.copy(queueList = result.query_queue_list.resultData.map { QueueInfo(it.queueName, it.id) }) }
        }
    }

    fun selectQueue(queue: QueueInfo){
        _uiState.update { it.copy(selectQueue = queue, isLoading = false) }
    }
    fun start() {
        // This returns early while a command is in flight, so only one command goes out per
        // three-second window.
        if (_uiState.value.isLoading) return
        try {

            _uiState.update { it.copy(isLoading = true) }
            val map = hashMapOf<String, String>()
            map["type"] = "Aggregate"
            // With no queue selected, the exception from !! is caught below, which also clears
            // isLoading.
            map["AggregateType"] = _uiState.value.selectQueue?.queueName!!
            CommandMonitor.sendMessage(Gson().toJson(map))
            // Clear the loading flag after three seconds
            val timer = Timer()
            // The task runs once, on the Timer's own thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Cancelling the timer lets its background thread end after this task.
                    timer.cancel()
                    _uiState.update { it.copy(isLoading = false) }
                }
            }, 3000)
        } catch (ex: Exception) {
            ex.printStackTrace()
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}

/**
 * This returns six sample queues indexed 0 to 5; for example, index 2 gets the id XXX2.
 */
fun createTempQueue():List<QueueInfo>{
    return (0 until 6).map { QueueInfo("四列纵队$it","XXX$it") }
}

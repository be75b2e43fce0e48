/*
 * Polls the course repository once a minute for the teacher's status and exposes the result as a
 * state flow. getPCStatus starts a Timer whose task launches a coroutine in viewModelScope. When
 * the status has login status "2", it loads one course per class id and stores the matching ids
 * and courses; otherwise it empties both lists. openClass reads those ids by index to navigate,
 * and stopPCStatus cancels the timer.
 */
package cn.valdenex.app.ui.main.course.pc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.data.course.CourseRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PCStatusViewModel(
    val router: MainRouter = MainEmptyRouter,
    internal val repository: CourseRepository,
    var userInfo: UserInfo?,
) : ViewModel() {

    private val _state = MutableStateFlow(PCStatusUIState())

    val state: StateFlow<PCStatusState> = _state

    fun resetPopBack() {
        viewModelScope.launch {
            _state.update { it.copy(popBack = false) }
        }
    }

    /**
     * Precondition: index must be below the size of classIds, because only an empty list is
     * guarded here.
     */
    fun openClass(index: Int) {
        if (state.value.classIds.isNotEmpty()) {
            router.navigate(Route.Course.resolve(state.value.classIds[index]), true)
        }
    }

    private var timer: Timer? = null

    /** Stops the polling (the screen is gone). */
    fun stopPCStatus() {
        timer?.cancel()
    }

    fun getPCStatus() {
        // 设置定时器
        this.timer?.cancel()
        val timer = Timer().also { this.timer = it }
        val timerTask = object : TimerTask() {
            override fun run() {
                val teacherId = userInfo?.teacherId ?: ""
                // A null user or empty teacherId skips only this tick, and the timer keeps firing.
                if (teacherId.isEmpty()) {
                    return
                }
                viewModelScope.launch {
                    val status = repository.status(teacherId).getOrNull()
                    if (status?.loginStatus == "2") {
                        // For example, "12,34" gives the ids "12" and "34", and a null clazzIds
                        // gives no ids.
                        val classIds = status.clazzIds?.split(",") ?: listOf()
                        val courseFiles = mutableListOf<Course>()
                        classIds.forEach { classId ->
                            repository.courseFileItem(classId).getOrNull()?.let { courseFiles.add(it) }
                        }

                        // Only the ids whose courseware loaded are kept, so the two lists share
                        // indices.
                        _state.update { it.copy(classIds = courseFiles.map { f -> f.id }, courseList = courseFiles) }
                    } else {
                        _state.update { it.copy(classIds = emptyList(), courseList = emptyList()) }
                    }
                }
            }
        }
        // A zero delay runs the first check at once, then again every 60,000 ms.
        timer.schedule(timerTask, 0, 60 * 1000)
    }

}

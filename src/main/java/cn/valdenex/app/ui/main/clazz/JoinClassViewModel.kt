/*
 * Keeps join-class screen state in a StateFlow filled from GradeRepository. fetchData loads
 * phases, requestGrades caches grades per phase, and fetchGrades hands a teacher's classes
 * straight back to the caller without storing them. joinClass checks the selection and then sends
 * the join request. Both outcomes go into the state's error field as a Result, and the UI clears
 * it and popBack with cleanError and resetPopBack once handled.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class JoinClassViewModel(
    val userInfo: UserInfo?,//老师信息
    val router: MainRouter = MainEmptyRouter,
    private val repository: GradeRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(JoinClassUIState())
    val state: StateFlow<JoinClassState> = _state


    suspend fun fetchData() {
        // A failed phase lookup returns quietly, so phases keeps whatever value it had before.
        val phases = repository.allPhaseId().getOrNull() ?: return
        _state.update { it.copy(phases = phases) }
    }

    fun requestGrades(phase: NamedValue) {
        viewModelScope.launch {
            val grades = repository.gradeIdBy(phase.id).getOrNull() ?: return@launch
            _state.update { state ->
                val map = state.grades.toMutableMap()
                // Grades are keyed by phase name, not id, so a later result for the same name
                // replaces the earlier entry; a failed request leaves the map untouched.
                map[phase.name] = grades
                state.copy(grades = map)
            }
        }
    }

    /**
     * Any repository failure yields an empty list, which the caller cannot tell apart from a grade
     * with no classes.
     */
    suspend fun fetchGrades(phase: NamedValue, grade: NamedValue): List<NamedValue> {
        val classes =
            repository.classes(userInfo?.teacherId ?: "", phase.id, grade.id).getOrNull()
                ?: return emptyList()
        return classes.map { NamedValue(id = it.classId, name = it.className) }
    }

    fun cleanError() {
        viewModelScope.launch {
            _state.update { state -> state.copy(error = null) }
        }
    }

    fun resetPopBack() {
        viewModelScope.launch {
            _state.update { state -> state.copy(popBack = false) }
        }
    }

    fun joinClass(grade: NamedValue?) {
        // A missing selection is rejected with a message and no repository call is made.
        if (grade == null) {
            _state.update { state ->
                state.copy(
                    error = Result.success("您的加入班级信息不完整"),
                )
            }
            return
        }

        viewModelScope.launch {
            requestJoinClass(grade)
        }

    }

    private suspend fun requestJoinClass(grade: NamedValue) {
        val result = repository.joinClass(gradeId = grade.id, teacherId = userInfo?.teacherId ?: "")
        if (result.isSuccess) {
            // popBack stays true until resetPopBack, and the message stays until cleanError.
            _state.update { state -> state.copy(error = Result.success("加入成功"), popBack = true) }
        } else {
            // The repository's failed Result is stored as is, so the UI reads the exception from
            // it.
            _state.update { state -> state.copy(error = result) }
        }
    }


}

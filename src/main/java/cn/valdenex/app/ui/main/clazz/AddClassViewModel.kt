/*
 * Keeps the add-class screen's state in one MutableStateFlow and exposes it as an eagerly shared
 * read-only StateFlow. fetchData loads phases, requestGrades stores grades per phase, and addClass
 * checks input before calling the repository. Messages go into the error field, and a set popBack
 * flag tells the screen to leave; cleanError and resetPopBack clear these after the screen has
 * handled them.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddClassViewModel(
    val router: MainRouter = MainEmptyRouter,
    private val repository: GradeRepository,
) :
    ViewModel() {
    private val _state = MutableStateFlow(AddClassUIState())
    val state: StateFlow<AddClassState> = _state.map {
        it.cast()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, _state.value)

    suspend fun fetchData() {
        // If the phase lookup fails, getOrNull yields null and the state stays unchanged, with no
        // error reported.
        val phases = repository.allPhaseId().getOrNull() ?: return
        _state.update {
            it.copy(phases = phases)
        }
    }

    fun requestGrades(phase: NamedValue) {
        viewModelScope.launch {
            val result =
                repository.gradeIdBy(phaseId = phase.id).getOrNull()
            if (result != null) {
                _state.update {
                    // Copies the map before the change so the new state gets its own map; entries
                    // are keyed by phase name, so asking for the same phase again replaces its
                    // earlier grades.
                    val grades = it.grades.toMutableMap()
                    grades[phase.name] = result
                    it.copy(
                        grades = grades
                    )
                }
            }
        }
    }

    fun cleanError() {
        viewModelScope.launch {
            _state.update {
                it.copy(error = null)
            }
        }
    }

    fun resetPopBack() {
        viewModelScope.launch {
            _state.update {
                it.copy(popBack = false)
            }
        }
    }

    fun addClass(phase: NamedValue?, grade: NamedValue?, name: String) {
        // This check runs before any coroutine starts, and a name of only spaces passes it.
        if (phase == null || grade == null || name.isEmpty()) {
            _state.update {
                it.copy(
                    error = Result.success("完善信息后才能保存班级信息")
                )
            }
            return
        }
        viewModelScope.launch {
            requestAddClass(phase, grade, name)
        }
    }

    private suspend fun requestAddClass(phase: NamedValue, grade: NamedValue, name: String) {
        val result = repository.addClass(grade.id, phase.id, name)
        // On success, error holds the success message rather than the raw result, so the screen
        // shows it like any other message.
        if (result.isSuccess) {
            // popBack = true signals the screen to leave; resetPopBack clears it.
            _state.update { it.copy(error = result.map { "添加成功" }, popBack = true) }
        } else {
            _state.update { it.copy(error = result) }
        }
    }
}

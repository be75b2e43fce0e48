/*
 * Loads a teacher's classes through the repository into private mutable state, republished as a
 * read-only StateFlow of GradeScreenState.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.ui.main.MainRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private data class GradeScreenUIState(
    override val grades: List<ClassInfo> = emptyList()
) : GradeScreenState {
    /**
     * Upcasts so collectors see only the interface, not the copyable data class.
     */
    fun cast() = this as GradeScreenState
}

class GradeViewModel(
    val router: MainRouter,
    private val repository: GradeRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(GradeScreenUIState())
    val state: StateFlow<GradeScreenState> = _state
        .map {
            it.cast()
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, _state.value)


    suspend fun fetchGrades(
        teacherId: String?,
    ) {
        // A null teacher id becomes an empty string; a failed fetch returns early, leaving the
        // prior list.
        val list = repository.allUserClasses(teacherId ?: "").getOrNull() ?: return
        _state.update {
            it.copy(
                grades = list
            )
        }
    }
}

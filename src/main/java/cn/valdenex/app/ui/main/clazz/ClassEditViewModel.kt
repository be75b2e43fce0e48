/*
 * Backs a class-editing screen: it loads the class's details, the list of phases and the grades of
 * the matching phase from GradeRepository into one state flow, lets the UI change the name, grade
 * and phase, and saves them back. fetchData should run first, because it stores the class details
 * whose gradeId fetchGrades uses to preselect a grade. Every load failure and every save outcome
 * goes into the state's error field. A successful save also sets popBack, which the UI clears with
 * resetPopBack, just as it clears error with cleanError.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.grade.ClassDetailInfo
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClassEditViewModel(
    val classes: NamedValue,
    val router: MainRouter = MainEmptyRouter,
    private val repository: GradeRepository,
) : ViewModel() {
    private val _state: MutableStateFlow<ClassEditUIState> = MutableStateFlow(ClassEditUIState())
    /**
     * Holds the loaded class details; fetchGrades reads its gradeId to pick the class's own grade
     * from a fetched list.
     */
    private var info: ClassDetailInfo? = null

    val state: StateFlow<ClassEditState> = _state
    suspend fun fetchData() {
        // Any repository failure here or below sets the error and returns, leaving the rest of the
        // state as it was.
        val info = repository.queryClassesInfo(classes.id).getOrElse { e ->
            _state.update { it.copy(error = Result.failure<Unit>(e)) }
            return
        }
        this.info = info
        _state.update {
            it.copy(
                currentClass = NamedValue(
                    id = info.id,
                    name = info.name
                )
            )
        }
        val phase = repository.allPhaseId().getOrElse { e ->
            _state.update { it.copy(error = Result.failure<Unit>(e)) }
            return
        }
        // The class's phase is matched against each phase's name, not its id; if nothing matches,
        // currentPhase stays null and no grades are loaded.
        val current = phase.firstOrNull { it.name == info.phase }
        _state.update {
            it.copy(currentPhase = current, phases = phase)
        }
        if (current != null) {
            fetchGrades(current)
        }
    }

    /**
     * UI entry for loading grades, for example after the user picks another phase; it runs
     * fetchGrades in viewModelScope.
     */
    fun requestGrades(phase: NamedValue) {
        viewModelScope.launch {
            fetchGrades(phase)
        }
    }

    private suspend fun fetchGrades(phase: NamedValue) {
        val list = repository.gradeIdBy(phase.id).getOrElse { e ->
            _state.update { it.copy(error = Result.failure<Unit>(e)) }
            return
        }
        // Grades are cached per phase name; the class's own grade is only preselected when none is chosen yet
        _state.update { state ->
            val map = state.grades.toMutableMap()
            val gradeId = this.info?.gradeId ?: ""
            val current = list.firstOrNull { it.id == gradeId }
            // Overwrites any earlier list stored under the same phase name, so a repeated request
            // refreshes that entry.
            map[phase.name] = list
            state.copy(grades = map, currentGrade = state.currentGrade ?: current)
        }
    }

    fun cleanError() {
        viewModelScope.launch {
            _state.update { it.copy(error = null) }
        }
    }

    fun resetPopBack() {
        viewModelScope.launch {
            _state.update { it.copy(popBack = false) }
        }
    }

    /**
     * Only replaces the chosen field; switching PHASE neither loads grades nor clears
     * currentGrade, since grades arrive only through requestGrades.
     */
    fun updateClassInfo(action: AddClassInputKind, value: NamedValue?) {
        when (action) {
            AddClassInputKind.NAME -> {
                _state.update {
                    it.copy(currentClass = value)
                }
            }

            AddClassInputKind.GRADE -> {
                _state.update {
                    it.copy(currentGrade = value)
                }
            }

            AddClassInputKind.PHASE -> {
                _state.update {
                    it.copy(currentPhase = value)
                }
            }

        }
    }

    fun saveClassInfo() {
        // The fields are checked on this one snapshot, so the smart casts to non-null still hold
        // inside the launched coroutine.
        val current = _state.value
        if (current.currentGrade != null && current.currentPhase != null && current.currentClass != null) {
            viewModelScope.launch {
                updateClassInfo(
                    current.currentPhase.id,
                    current.currentGrade.id,
                    current.currentClass
                )
            }
        } else {
            // A missing field is reported as a success Result carrying a message, so error also
            // serves as the channel for user messages, not only for failures.
            _state.update { it.copy(error = Result.success("完善信息后才能保存班级信息")) }
        }
    }

    private suspend fun updateClassInfo(
        phase: String,
        grade: String,
        `class`: NamedValue
    ) {
        // The screen's phase id is passed to the repository as sectionId.
        val result = repository.editingClass(
            gradeId = grade,
            sectionId = phase,
            clazzId = `class`.id,
            clazzName = `class`.name
        )
        // On success, popBack set to true signals the screen to leave; on failure, the
        // repository's failed Result is stored unchanged.
        if (result.isSuccess) {
            _state.update { it.copy(error = Result.success("编辑成功"), popBack = true) }
        } else {
            _state.update { it.copy(error = result) }
        }
    }
}

/*
 * Backs a screen that edits one group within a class. fetchData loads the group's students and the
 * ungrouped students into a StateFlow, onUpdate saves the name and member list, and delete removes
 * the group. For both save and delete, the outcome is written to error as a Result: a success
 * carries a message and is followed by router.pop(), while a failure carries the exception. The UI
 * should call cleanError after showing an outcome.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GroupEditViewModel(
    name: String,
    val classId: String,
    val groupId: String,
    val router: MainRouter = MainEmptyRouter,
    private val repository: GradeRepository,
) : ViewModel() {
    /**
     * Starts with only the given name; the student lists are filled in later, and only by
     * fetchData.
     */
    private val _state = MutableStateFlow(GroupEditUIState(name = name))
    /**
     * Exposes the mutable flow read-only through its declared type.
     */
    val state: StateFlow<GroupEditState> get() = _state

    /**
     * Clearing error lets an identical later outcome still emit, since StateFlow skips values
     * equal to the current one.
     */
    fun cleanError() = _state.update { it.copy(error = null) }
    fun resetPopBack() = _state.update { it.copy(popBack = false) }
    fun delete() {
        viewModelScope.launch {
            // Leaves the screen only when deletion succeeds; a failure keeps the user here with
            // the error in error.
            repository.deleteGroup(groupId)
                .fold(
                    onSuccess = {
                        _state.update { it.copy(error = Result.success("删除成功")) }
                        router.pop()
                    },
                    onFailure = { e ->
                        _state.update { it.copy(error = Result.failure<Unit>(e)) }
                    }
                )
        }
    }

    /**
     * Suspends instead of launching, so the caller picks the scope. A failed lookup is dropped and
     * leaves the state unchanged.
     */
    suspend fun fetchData() {
        repository.groupStudents(classId, groupId)
            .getOrNull()
            ?.let { students ->
                _state.update {
                    // The repository returns a pair: its first half becomes the group's students
                    // and its second half the ungrouped ones.
                    it.copy(
                        students = students.first,
                        ungroupStudents = students.second
                    )
                }
            }
    }

    fun onUpdate(name: String, students: List<Student>) {
        viewModelScope.launch {
            // Handles the outcome the same way as delete, but with its own success message.
            repository.updateGroup(groupId, name, students)
                .fold(
                    onSuccess = {
                        _state.update { it.copy(error = Result.success("更新成功")) }
                        router.pop()
                    },
                    onFailure = { e ->
                        _state.update { it.copy(error = Result.failure<Unit>(e)) }
                    }
                )
        }
    }
}

/*
 * Backs a screen that creates a group within one class: fetchData loads the students who have no
 * group, and addGroup checks the input and then calls the repository. Every message, including
 * success, arrives in the error field, so the UI calls cleanError after showing one and
 * resetPopBack after navigating away.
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

class GroupAddViewModel(
    private val classId: String,
    val router: MainRouter = MainEmptyRouter,
    private val repository: GradeRepository
) : ViewModel() {
    private val _state = MutableStateFlow(GroupAddUIState())
    val state: StateFlow<GroupAddState> = _state

    suspend fun fetchData() {
        // If the call fails, the state keeps its previous student list.
        val result = repository.noGroupStudents(classId)
        result.onSuccess { newStudents -> _state.update { it.copy(students = newStudents) } }
    }

    fun cleanError() {
        _state.update { it.copy(error = null) }
    }

    fun resetPopBack() {
        _state.update { it.copy(popBack = false) }
    }

    fun addGroup(name: String, students: List<Student>) {
        // The name is checked before the students, so when both are empty only the name message is
        // shown.
        if (name.isEmpty()) {
            _state.update { it.copy(error = Result.success("请填写小组名称")) }
            return
        }
        if (students.isEmpty()) {
            _state.update { it.copy(error = Result.success("小组必须有一名学生")) }
            return
        }
        viewModelScope.launch { requestAddGroup(name, students) }
    }

    private suspend fun requestAddGroup(name: String, students: List<Student>) {
        val result = repository.addGroup(classId, name, students)
        // popBack is raised only on success; a failed Result is stored unchanged for the UI to
        // show.
        if (result.isSuccess) {
            _state.update {
                it.copy(
                    error = Result.success("添加成功"),
                    popBack = true
                )
            }
        } else {
            _state.update { it.copy(error = result) }
        }
    }
}

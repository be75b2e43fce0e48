/*
 * Loads one student's details and test history from GradeRepository into a state flow that the UI
 * observes. queryStudentDetail runs two repository queries in order and copies each successful
 * result into the state; the test history is requested only after the student query succeeds.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.ui.main.MainRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class StudentDetailsViewModel(
    val studentId : String,
    router: MainRouter,
    private val repository: GradeRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(StudentDetailsUIState(router = router))
    val uiState: StateFlow<StudentDetailsState> = _uiState

    /**
     * A failed test-result query leaves historyTests unchanged.
     */
    suspend fun queryStudentDetail() {
        repository.queryStudentDetail(studentId).onSuccess { get ->
            _uiState.update {
                it.copy(student = get)
            }
        }.onFailure {
            // This returns from queryStudentDetail itself, so no test-result query is made when
            // the student query fails.
            return
        }
        repository.getTestResultByStuId(studentId).onSuccess { get ->
            _uiState.update {
                it.copy(historyTests = get)
            }
        }
    }
}

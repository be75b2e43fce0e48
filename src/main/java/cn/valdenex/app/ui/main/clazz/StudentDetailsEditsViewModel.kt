/*
 * Keeps one student's editable name, gender and class in a single state flow, filled by fetchData
 * from the repository and changed by the on* handlers. saveEditStudentInfo checks a snapshot of
 * that state and writes it through the repository, while onDeleteStudent removes the student. Both
 * report their outcome through the error field, which the screen resets with clearError. A
 * successful save also sets popBack, which resetPopBack clears. fetchData should run first, since
 * the save reuses the loaded student's number.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.ui.main.MainRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StudentDetailsEditsViewModel(
    private val studentId: String,
    val router: MainRouter,
    private val repository: GradeRepository,
) :
    ViewModel() {

    /**
     * Set only by fetchData; saveStudentInfo reads its number and sends 0 if no load has
     * succeeded.
     */
    private var student: Student? = null

    private val _uiState = MutableStateFlow(StudentDetailsEditUIState(router = router))

    /**
     * The read-only view lets only this class change the state.
     */
    val uiState: StateFlow<StudentDetailsEditState> = _uiState

    fun onStudentInfoClick(action: StudentDetailEditAction) {
        _uiState.update { it.copy(uiAction = action) }
    }

    /**
     * Passing null clears the edit action, which saveEditStudentInfo also does on every save
     * attempt.
     */
    fun onStudentEditClick(action: StudentDetailEditAction?) {
        _uiState.update { it.copy(action = action) }
    }

    fun onStudentGradeSelect(grade: ClassInfo?) {
        _uiState.update { it.copy(grade = grade) }
    }

    fun onStudentGender(gender: GenderInfo?) {
        _uiState.update { it.copy(gender = gender) }
    }

    fun onUpdateName(name: String) {
        _uiState.update { it.copy(name = name) }
    }

    fun onDeleteStudent() {
        viewModelScope.launch {
            deleteStudent()
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }

    fun resetPopBack() {
        _uiState.update { it.copy(popBack = false) }
    }

    fun saveEditStudentInfo() {
        // Snapshot taken before action is cleared, so validation and the save both use the
        // values present when save was requested.
        val value = _uiState.value
        _uiState.update { it.copy(action = null) }
        // Any missing field aborts the save; the prompt goes into error as a success value, the
        // same channel as the save confirmation.
        if (value.gender == null || value.grade == null || value.name.isNullOrEmpty()) {
            _uiState.update { it.copy(error = Result.success("请完整填写学生信息")) }
            return
        }
        viewModelScope.launch {
            saveStudentInfo(value.gender, value.grade, value.name)
        }
    }

    /**
     * The gender id is sent in its string form, for example 1 becomes "1".
     */
    private suspend fun saveStudentInfo(gender: GenderInfo, grade: ClassInfo, name: String) {
        val result = repository.editingStudentInfo(
            studentId,
            grade.id,
            gender.id.toString(),
            name,
            student?.number ?: 0,
        )
        // A success message plus popBack lets the screen show it and then leave; a failed Result
        // is stored unchanged.
        if (result.isSuccess) {
            _uiState.update { it.copy(error = Result.success("编辑成功"), popBack = true) }
        } else {
            _uiState.update { it.copy(error = result) }
        }
    }

    suspend fun fetchData(teacherId: String?) {
        // A failed or empty lookup returns here, leaving the state untouched and the class list
        // unloaded.
        val student = repository.queryStudentDetail(studentId).getOrNull() ?: return
        this.student = student
        // A gender that does not parse as an int leaves gender null. For example, "2" gives
        // GenderInfo(2, genderText), but "x" gives null.
        _uiState.update {
            it.copy(
                name = student.name,
                gender = student.gender.toIntOrNull()?.let { g -> GenderInfo(g, student.genderText) },
            )
        }
        val s = student.classId
        // A null teacherId is sent as an empty string. If the query fails, grades and grade keep
        // their previous values.
        val result = repository.allUserClasses(teacherId ?: "").getOrNull()
        if (result != null) {
            // grade is the class whose id equals the student's classId, or null if none matches,
            // which blocks saving until a class is picked.
            _uiState.update { it.copy(grades = result, grade = result.find { it.id == s }) }
        }
    }

    private suspend fun deleteStudent() {
        val result = repository.deleteStudent(studentId)
        if (result.isSuccess) {
            // popBack stays false because this path pops the router twice itself.
            _uiState.update { it.copy(error = Result.success("删除成功"), popBack = false) }
            router.pop()
            router.pop()
        } else {
            _uiState.update { it.copy(error = result) }
        }
    }

}

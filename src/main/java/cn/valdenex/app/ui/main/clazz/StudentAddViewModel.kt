/*
 * Loads the teacher's classes into UI state, checks a class, gender and name, and asks the grade
 * repository to add the student. Every change goes into one private state flow, which is exposed
 * read-only. A successful add sets a message and popBack, and both stay set until cleanError and
 * resetPopBack clear them.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.grade.AddedStudent
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StudentAddViewModel(val userInfo: UserInfo?,
                          val router: MainRouter = MainEmptyRouter,
                          private val repository: GradeRepository
) : ViewModel(){
    /**
     * This is the single writable state, and every method changes it through update, which applies
     * each change atomically.
     */
    private val _state = MutableStateFlow(
        StudentAddUIState()
    )
    /**
     * Eager sharing keeps the value current from construction; it starts as the raw UI state and
     * each later value passes through cast.
     */
    val state: StateFlow<StudentAddState> = _state.map {
        it.cast()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = _state.value
    )

    /**
     * A new list is built on each read, and the chosen item's id becomes the gender sent with the
     * student.
     */
    val genders: List<NamedValue>
        get() = listOf(
            NamedValue(
                id = "1",
                name = "男"
            ),
            NamedValue(
                id = "2",
                name = "女"
            )
        )

    /**
     * On failure nothing changes, so classes keeps its previous value.
     */
    suspend fun fetchData(){
        repository.allUserClasses(userInfo?.teacherId ?: "")
            .onSuccess { list ->
                _state.update {
                    it.copy(classes = list.map { cls ->
                        NamedValue(cls.id, cls.name)
                    })
                }
            }
    }

    fun cleanError(){
        viewModelScope.launch {
            _state.update {
                it.copy(error = null)
            }
        }
    }

    fun resetPopBack(){
        viewModelScope.launch {
            _state.update {
                it.copy(popBack = false)
            }
        }
    }

    fun addStudent(clazz: NamedValue?, gender: NamedValue?, name: String){
        // Any missing field puts a message in error and skips the repository call.
        if (clazz == null || gender == null || name.isEmpty()){
            _state.update {
                it.copy(error = Result.success("请完整填写学生信息"))
            }
        }else{
            viewModelScope.launch {
                requestAddStudent(clazz, gender, name)
            }
        }

    }

    private suspend fun requestAddStudent(clazz: NamedValue, gender: NamedValue, name: String){
        repository.addStudent(
            classId = clazz.id,
            student = AddedStudent(
                name = name,
                gender = gender.id)
        ).also { result ->
            _state.update {
                // Success also sets popBack so the screen can leave.
                if (result.isSuccess){
                    it.copy(error = Result.success("添加成功"), popBack = true)
                }else{
                    it.copy(error = result)
                }
            }
        }
    }
}

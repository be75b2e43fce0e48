/*
 * Loads one course's details and the teacher's classes into an observable UI state, and drives the
 * course screen's download, class-selection and PC-login dialogs. All methods share one state flow
 * and change it only through update and copy. fetchData must be called from a coroutine. Picking a
 * class in the dialog records it and navigates to the teaching screen.
 */
package cn.valdenex.app.ui.course

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.course.CourseRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import cn.valdenex.app.util.SPreference
import cn.valdenex.app.util.TeachUtils
import cn.valdenex.app.util.toast

import com.google.gson.Gson

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CourseViewModel(
    val userInfo: UserInfo?,
    val router: Router,
    val courseId: String,
    private val repository: CourseRepository,
    private val gradeRepository: GradeRepository
) : ViewModel(){
    /**
     * Fields a copy call does not name keep their previous values.
     */
    private val _state = MutableStateFlow(CourseUIState())
    val state: StateFlow<CourseState> = _state


    fun cleanError() {
        _state.update {
            it.copy(
                error = null
            )
        }
    }

    /**
     * Runs in viewModelScope. On success only a toast is shown. On failure the whole Result goes
     * into error until cleanError clears it.
     */
    fun downloadCourse() {
        viewModelScope.launch {
            // With no userInfo the request is still sent, using an empty teacher id.
            val teacherId = userInfo?.teacherId ?: ""
            val result = repository.downZip(
                teacherId,
                courseId
            )
            if (result.isSuccess) toast("打包课件中，请在设置-下载管理中查看", true)
            else _state.update { it.copy(error = result) }
        }
    }
    fun showClassSelectDialog() {
        viewModelScope.launch {
            val teacherId = userInfo?.teacherId ?: ""
            // A failed call yields null here, so it takes the else branch just like a non-matching
            // status.
            val statusResponse = repository.status(teacherId).getOrNull()
            // Only the exact string "2" opens class selection; any other value opens the PC login
            // dialog.
            if(statusResponse?.loginStatus == "2") {
                _state.update {
                    it.copy(
                        showClassSelectDialog = true
                    )
                }
            } else {
                _state.update {
                    it.copy(
                        showPCLoginDialog = true
                    )
                }
            }
        }
    }
    /**
     * A null data closes the dialog without remembering a class or navigating.
     */
    fun closeClassSelectDialog(data: ClassInfo?) {
        _state.update {
            it.copy(
                showClassSelectDialog = false
            )
        }
        if(data != null) {
            TeachUtils.setLastClassSelectId(data.id)
            router.navigate(Route.Teach.resolve(data.id, courseId))
        }
    }
    fun closePCLoginDialog() {
        _state.update {
            it.copy(
                showPCLoginDialog = false
            )
        }
    }
    /**
     * The course and class requests run one after another in the caller's coroutine.
     */
    suspend fun fetchData() {
        val courseResult = repository.courseDetail(courseId)

        val data = courseResult.getOrNull()
        if(data == null) {
            _state.update {
                // courseId is written to state on the failure branch and the success branch alike.
                it.copy(
                    error = courseResult,
                    courseId = courseId
                )
            }
        } else {
            // Store the fetched course as JSON in preferences
            var teacherActivitiesString by SPreference("teacherActivities", "")
            // Assigning the delegated local writes the serialized course through SPreference.
            teacherActivitiesString = Gson().toJson(data)
            _state.update {
                it.copy(
                    course = data,
                    courseId = courseId
                )
            }
        }

        // Classes are loaded even when the course request failed. A failed class request leaves
        // classes unchanged and sets no error.
        val teacherId = userInfo?.teacherId ?: ""
        val classResult = gradeRepository.allUserClasses(
            teacherId
        )
        classResult.getOrNull()?.let {
            _state.update {
                it.copy(
                    classes = classResult.getOrNull()!!
                )
            }
        }

    }

}

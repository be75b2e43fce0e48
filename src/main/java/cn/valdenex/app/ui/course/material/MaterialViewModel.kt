/*
 * Loads one course's materials and the teacher's classes into a single state flow, tracks the
 * selected material, and leads to teaching navigation once a class is chosen. fetchData must run
 * to fill the state: it first sets title, resources and selection from the course detail, then
 * sets the classes, and it skips either update when that request fails. The class dialog flag is
 * raised by showClassSelectDialog and lowered by closeClassSelectDialog.
 */
package cn.valdenex.app.ui.course.material

import androidx.lifecycle.ViewModel

import cn.valdenex.app.data.course.CourseRepository
import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MaterialViewModel(
    val userInfo: UserInfo?,
    val router: Router,
    val courseId: String,
    private val gradeRepository: GradeRepository,
    private val courseRepository: CourseRepository
) : ViewModel() {
    private val _state = MutableStateFlow(MaterialUIState())
    val state: StateFlow<MaterialState> = _state

    suspend fun fetchData() {
        courseRepository.courseDetail(courseId)
            .getOrNull()
            ?.also { detail ->
                // Each material gets its position across all course items as index
                val resources = mutableListOf<MaterialItem>()
                for (tp in detail.items) {
                    for (resource in tp.resources) {
                        // For topics holding 2 and 1 resources, the running list size yields
                        // indices 0, 1, 2.
                        resources.add(MaterialItem.from(resources.size, resource))
                    }
                }

                val selected: MaterialItem? = resources.firstOrNull()

                // A course named "Math" whose first resource is "Intro" gets the title "Math |
                // Intro"; with no resources the title is just "Math".
                val title = if (selected == null)
                    detail.name
                else
                    "${detail.name} | ${selected.name}"

                _state.update { it.copy(
                    title = title,
                    resources = resources,
                    selected = selected
                ) }
            }

        // A null userInfo sends an empty id, and a failed result leaves the previous class list in
        // place.
        gradeRepository.allUserClasses(userInfo?.teacherId ?: "")
            .getOrNull()
            ?.also { classes ->
                _state.update { it.copy(classes = classes) }
            }
    }

    fun onSelect(item: MaterialItem) = _state.update { it.copy(selected = item) }


    fun showClassSelectDialog() = _state.update { it.copy(showClassSelectDialog = true) }
    /**
     * The dialog always closes, but navigation happens only when a class was picked; null means
     * the user cancelled.
     */
    fun closeClassSelectDialog(data: ClassInfo?) {
        _state.update { it.copy(showClassSelectDialog = false) }
        data?.also {
            router.navigate(Route.Teach.resolve(it.id, courseId))
        }
    }
}

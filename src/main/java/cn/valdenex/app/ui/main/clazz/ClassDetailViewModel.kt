/*
 * Loads one class's students, groups, the teacher's class list and the class's tests into a single
 * state flow, and keeps the screen's tab, search results, test details and edit dialogs in that
 * flow. Every change is a copy through _state.update, and the UI reads the read-only state.
 * fetchData comes first because the other calls work on the class id it loads for.
 * changeStudentResult needs editTest to have stored a student entry and queryTestProject to have
 * stored the project id, name and time, because it reuses them to reload the details.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.data.grade.ClassTestEntity
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.grade.TestProjectDetailsEntity
import cn.valdenex.app.data.teach.QuizType
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.course.timer.CountDownTimerUtil
import cn.valdenex.app.ui.main.MainRoute
import cn.valdenex.app.ui.main.MainRouter

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ClassDetailViewModel(
    var userInfo: UserInfo?,
    val router: MainRouter,
    var id: String,
    private val repository: GradeRepository
) : ViewModel() {
    private val _state = MutableStateFlow(ClassDetailUIState())
    /**
     * Set when the user goes from quiz details to students, so that going back to the quiz tab
     * reopens the details instead of the test list.
     */
    private var clickTestDetails = false
    val state: StateFlow<ClassDetailState> = _state

    suspend fun fetchData() {
        fetchData(id)
        val classes =
            repository.allUserClasses(userInfo?.teacherId ?: "").getOrNull()?.let { it } ?: return
        // Null when the current id is not among the teacher's classes, which leaves grade empty.
        val clazz = classes.find { it.id == id }
        _state.update {
            it.copy(grade = clazz, grades = classes)
        }
        // Both lists start out the same. testProjects is the filtered list on screen, and oldTestProjects
        // is the full copy that search works from.
        repository.queryClassesTestList(id).getOrNull()?.let { tests ->
            _state.update {
                it.copy(
                    testProjects = tests,
                    oldTestProjects = tests
                )
            }
        }
    }

    fun select(tab: ClassDetailTab) {
        // Picking the tab already shown does nothing, so clickTestDetails is left as it is.
        if (tab == state.value.tab) return
        if (tab == ClassDetailTab.STUDENTS && state.value.tab == ClassDetailTab.QUIZ_DETAILS) clickTestDetails = true
        // For example, QUIZ_DETAILS to STUDENTS sets the flag, then STUDENTS to QUIZ shows
        // QUIZ_DETAILS and clears it. A second move to QUIZ then shows the list.
        if (tab == ClassDetailTab.QUIZ && state.value.tab == ClassDetailTab.STUDENTS && clickTestDetails) {
            clickTestDetails = false
            _state.update {
                it.copy(
                    tab = ClassDetailTab.QUIZ_DETAILS,
                )
            }
            return
        }
        _state.update {
            it.copy(
                tab = tab
            )
        }
    }

    fun onSearch(key: String) {
        // An empty key puts back the full list from oldTestProjects.
        if (key != "") {
            // Matches only against the first entry of zvgp_whyg (none: no match), and the match is case-sensitive.
            _state.update {
                it.copy(
                    testProjects = it.oldTestProjects.filter { p ->
                        p.zvgp_whyg.getOrNull(0)?.columns?.testItemName?.contains(key) == true
                    },
                )
            }
        } else {
            _state.update {
                it.copy(
                    testProjects = it.oldTestProjects,
                )
            }
        }
    }

    fun select(clazz: ClassInfo) {
        _state.update {
            it.copy(
                grade = clazz,
            )
        }
        // The grade is set before the route changes, and the current screen is popped so the new
        // class detail replaces it rather than stacking on it.
        router.pop()
        router.navigate(MainRoute.ClassDetail.resolve(clazz.id))
    }

    fun queryTestProject(project: ClassTestEntity) {
        viewModelScope.launch {
            // A test with no id is ignored, and a failed lookup leaves the tab and details
            // unchanged.
            val projectId = project.id ?: return@launch
            repository.queryTestProjectDetails(id, projectId).getOrNull()?.let { list ->
                _state.update {
                    it.copy(
                        tab = ClassDetailTab.QUIZ_DETAILS,
                        projectId = projectId,
                        currentTestProjectName = project.testItemName ?: "",
                        currentTestProjectTime = project.creationTime ?: "",
                        testProjectDetails = list,
                    )
                }
            }
        }
    }

    fun backTestList() {
        _state.update {
            it.copy(
                tab = ClassDetailTab.QUIZ,
            )
        }
    }

    fun editTest(testProjectDetailsEntity: TestProjectDetailsEntity) {
        // VALUE tests edit a plain result, so they open the result dialog. Every other type opens
        // the timer dialog. Both keep the entry for changeStudentResult.
        if (QuizType.VALUE.value == testProjectDetailsEntity.testTypeName) {
            _state.update {
                it.copy(
                    isShowResultDialog = true,
                    testProjectDetailsEntity = testProjectDetailsEntity
                )
            }
        } else {
            _state.update {
                it.copy(
                    isShowTimerDialog = true,
                    testProjectDetailsEntity = testProjectDetailsEntity
                )
            }
        }
    }

    /**
     * The chosen entry stays in state after the dialogs close.
     */
    fun closeEditDialog() {
        _state.update {
            it.copy(
                isShowTimerDialog = false,
                isShowResultDialog = false
            )
        }
    }

    fun changeStudentResult(value: String) {
        viewModelScope.launch {
            // For example, value "12" with testingUnit "m" gives "12m". For other types, value is
            // read as a Long and the three parts from getMillisSeconds are joined as "a:b.c".
            val time =
                if (QuizType.VALUE.value == state.value.testProjectDetailsEntity?.testTypeName) "${value}${state.value.testProjectDetailsEntity?.testingUnit}" else {
                    val s = CountDownTimerUtil.getMillisSeconds(value.toLong())
                    "${s[0]}:${s[1]}.${s[2]}"
                }
            // Needs a selected entry from editTest, or this throws.
            val studentId = state.value.testProjectDetailsEntity?.studentId!!
            val achievementId = state.value.testProjectDetailsEntity?.id!!
            // If the edit fails, nothing is reloaded.
            repository.testItemTimeStudentAchievementEdit(studentId, time, value, achievementId)
                .getOrNull() ?: return@launch
            // Builds a test entry again from the saved project fields, so the details list reloads
            // with the new result.
            queryTestProject(
                ClassTestEntity(
                    state.value.currentTestProjectName,
                    state.value.currentTestProjectTime,
                    state.value.projectId,
                    state.value.testProjectDetailsEntity?.testItemId!!,
                    "",
                    mutableListOf(),
                )
            )
        }
    }

    /**
     * Each load is separate, so if one fails its list keeps its earlier value and the other is
     * still set.
     */
    private suspend fun fetchData(classId: String) {
        repository.studentsByGrade(classId).getOrNull()?.let { students ->
            _state.update { it.copy(students = students) }
        }
        repository.groupsByClass(classId).getOrNull()?.let { groups ->
            _state.update { it.copy(groups = groups) }
        }
    }
}

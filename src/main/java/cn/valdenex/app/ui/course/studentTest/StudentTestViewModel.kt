/*
 * Holds the screen state for recording students' results in one class test, exposed as a single
 * StateFlow that every method changes through copy. fetchData or getTestProjectId first settle the
 * test project id, creating a test record with an empty student list when needed. getStudents then
 * loads the tested and untested students and the matching class. Selection and changeStudentResult
 * edit the lists locally until addStudentsResult saves the tested list. changeSync toggles sync
 * and sends a JSON message through CommandMonitor, and addStudentsResult sends it again after each
 * save while sync is on.
 */
package cn.valdenex.app.ui.course.studentTest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.data.teach.QuizType
import cn.valdenex.app.data.teach.TeachRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Router
import cn.valdenex.app.util.toast

import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import xxd.pj.bean.StudentVO

class StudentTestViewModel(
    val router: Router,
    val userInfo: UserInfo?,
    private val classId: String,
    private val courseId:String,
    private val testId: String,
    val quiz: Quiz,
    private val repository: TeachRepository,
    private val gradeRepository: GradeRepository,
) :
    ViewModel() {

    /**
     * Single source of screen state; each method replaces it with a modified copy rather than
     * changing fields in place.
     */
    private val _state = MutableStateFlow(
        StudentTestUIState()
    )
    val uiState: StateFlow<StudentTestUIState>
        get() = _state

    /**
     * If an existing test is used, testId is stored as the project id before getStudents runs,
     * because getStudents reads the id from state.
     */
    fun getTestProjectId(isCreateNewTest: Boolean) {
        viewModelScope.launch {
            if (!isCreateNewTest){
                _state.update { pre ->
                    pre.copy(testProjectId = testId)
                }
                getStudents(
                )
            }else{
                val list = emptyList<StudentVO>()
                // Saving an empty student list creates the test record and returns its new
                // testProjectId.
                val result = repository.batchSaveTestResult(
                    list,
                    quiz.id,
                    classId,
                    userInfo?.teacherId ?: "",
                    courseId,
                )
                // If creation fails, the state is left unchanged and getStudents is not called.
                result.getOrNull()?.let {
                    _state.update { preV ->
                        preV.copy(testProjectId = it.testProjectId)

                    }

                    getStudents()
                }

            }
        }
    }
    /**
     * When testId is not "0", this only shows the screen; it neither stores testProjectId nor
     * loads students.
     */
    suspend fun fetchData(){
        // A testId of "0" means the test does not exist yet and is created first
        if (testId!="0") {
            _state.update { pre ->
                pre.copy(isShowScreen = true)
            }

        }else{
            val list = emptyList<StudentVO>()
            val result = repository.batchSaveTestResult(
                list,
                quiz.id,
                classId,
                userInfo?.teacherId ?: "",
                courseId,
            )
            result.getOrNull()?.let {
                _state.update { preV ->
                    preV.copy(testProjectId = it.testProjectId, isShowScreen = true)

                }
            }
            // Runs whether or not creation succeeded; after a failure it queries with whatever
            // testProjectId the state already held.
            getStudents()
        }
    }
    suspend fun getStudents() {
        // The project id is read at call time, so it must already be in state.
        val result = repository.getTestResultById(
            classId,
            _state.value.testProjectId
        )
        // On failure both lists keep their previous contents, but the class lookup below still
        // runs.
        result.getOrNull()?.let {
            _state.update { pre ->
                pre.copy(
                    testedStudents = it.studentHasTestVOS,
                    unTestedStudents = it.studentNotTestVOS,
                    isShowScreen = true,
                )
            }

        }
        // The class info comes from the teacher's class list, matched by classId. If nothing
        // matches, grade keeps its previous value.
        gradeRepository.allUserClasses(userInfo?.teacherId ?: "").onSuccess {
            // find returns the first class whose id equals classId, or null when none matches.
            val clazz = it.find { clazz ->
                clazz.id == classId
            }
            clazz?.let {
                _state.update { mv ->
                    mv.copy(grade = clazz)
                }
            }
        }
    }

    /**
     * Replaces the whole list; each entry pairs a Long with an optional student.
     */
    fun changeTimeList(timeList: List<Pair<Long, StudentVO?>>) {
        _state.update { prev ->
            prev.copy(timeList =timeList)
        }
    }
    fun changeSync() {
        // The message is chosen from the sync flag before it is flipped at the end. Turning sync
        // on sends the AllRank payload with the quiz name and the class, test project and course
        // ids. Turning it off sends a payload with only a type key.
        if (!_state.value.isSync) {
            val params: MutableMap<String, Any?> = HashMap()
            //AllRank 消息类型
            params["type"] = "AllRank"
            //试卷名 titles
            params["titles"] = quiz.name
            //班级id clazzId
            params["clazzId"] = classId
            //测验id testProjectId
            params["testProjectId"] = _state.value.testProjectId

            //教学id teachingId
            params["teachingId"] = courseId
            val gson = Gson()
            val jsonString: String = gson.toJson(params)
            CommandMonitor.sendMessage(jsonString)
        } else {
            val params: MutableMap<String, Any?> = HashMap()
            params["type"] = ""
            val gson = Gson()
            val jsonString: String = gson.toJson(params)
            CommandMonitor.sendMessage(jsonString)
        }
        // The flag is flipped after sending, so the next call sends the other message.
        _state.update { pre ->
            pre.copy(isSync = !pre.isSync)
        }
    }

    fun selectStudent(student: StudentVO) {
        // A VALUE-type quiz only records the selected student; every other type also opens the
        // timer dialog.
        if (quiz.type.value == QuizType.VALUE.value) {
            _state.update { pre ->
                pre.copy(
                    currentStudent = student
                )
            }
        } else {
            _state.update { pre ->
                pre.copy(
                    currentStudent = student,
                    isShowTimerDialog = true
                )
            }
        }

    }

    fun closeTimerDialog() {
        _state.update { pre ->
            pre.copy(isShowTimerDialog = false)
        }
    }

    fun openOrDismissSelectList(isShowSelectList: Boolean) {
        _state.update { pre ->
            pre.copy(isShowSelectList = isShowSelectList)
        }
    }

    /**
     * A student already tested has its entry replaced by a copy of the given one in a new list,
     * so the state changes even when the given object is the listed one. Otherwise the student
     * moves from untested to tested, matched by stuId.
     */
    fun changeStudentResult(student: StudentVO) {
        val hasResult = _state.value.testedStudents.filter {
            it.stuId == student.stuId
        }
        if (hasResult.isNotEmpty()) {
            val thisTestedStudents = _state.value.testedStudents.toMutableList()
            for (i in thisTestedStudents.indices) {
                if (thisTestedStudents[i].stuId == student.stuId) {
                    // The rebuilt entry takes stuId, stuName, testResultStr, testResult and
                    // testResultsNum from the given student; any other fields of that object are
                    // not carried over.
                    thisTestedStudents[i] = StudentVO(student.stuId, student.stuName, student.testResultStr).apply {
                        testResult = student.testResult
                        testResultsNum = student.testResultsNum
                    }
                }
            }
            _state.update { pre ->
                pre.copy(
                    testedStudents = thisTestedStudents,
                )
            }

        } else {
            val thisTestedStudents = _state.value.testedStudents.toMutableList()
            // A newly tested student is appended to the end of the tested list.
            thisTestedStudents.add(student)
            val thisUnTestedStudents = _state.value.unTestedStudents.toMutableList()
            _state.update { pre ->
                pre.copy(
                    testedStudents = thisTestedStudents,
                    unTestedStudents = thisUnTestedStudents.filter {
                        it.stuId != student.stuId
                    }
                )
            }
        }
    }

    fun addStudentsResult() {
        // The filter is used only as a gate: the save proceeds if at least one tested student has
        // a non-empty result string. For example, with three tested students of whom only one has
        // "85", all three are sent.
        var isNoInputResult =  _state.value.testedStudents.filter {
           it.testResultStr.isNotEmpty()
        }
       if (isNoInputResult.isNotEmpty()) {
           viewModelScope.launch {
               // Sends the whole tested list under the current testProjectId.
               val result = repository.batchUpdateTestResult(
                   _state.value.testedStudents,
                   quiz.id,
                   classId,
                   userInfo?.teacherId ?: "",
                   courseId,
                   _state.value.testProjectId
               )
               // A failed Result is kept in state for the UI to report; clearError removes it
               // afterwards.
               if (result.isFailure) {
                   _state.update { it.copy(error = result) }
                   return@launch
               }
               toast("成功添加成绩",true)
               // While sync is on, each successful save sends the same AllRank payload that
               // changeSync sends.
               if (_state.value.isSync){
                   val params: MutableMap<String, Any?> = HashMap()
                   //AllRank 消息类型
                   params["type"] = "AllRank"
                   //试卷名 titles
                   params["titles"] = quiz.name
                   //班级id clazzId
                   params["clazzId"] = classId
                   //测验id testProjectId
                   params["testProjectId"] = _state.value.testProjectId

                   //教学id teachingId
                   params["teachingId"] = courseId
                   val gson = Gson()
                   val jsonString: String = gson.toJson(params)
                   CommandMonitor.sendMessage(jsonString)

               }
           }

       }else{
           // Shown when no tested student has a result string, and nothing is sent.
           toast("请输入成绩",true)
       }


    }
    /**
     * Resets the stored failure so the same error is not reported again.
     */
    fun clearError(){
        _state.update { pre ->
            pre.copy(error = null)
        }
    }
}

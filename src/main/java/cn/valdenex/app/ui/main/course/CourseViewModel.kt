package cn.valdenex.app.ui.main.course

import android.app.Dialog
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.data.course.CourseKind
import cn.valdenex.app.data.course.CourseRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRoute
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.util.TeachUtils
import com.google.gson.Gson
import gc.network.base.LogUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CourseViewModel(
    val router: MainRouter = MainEmptyRouter,
    private val repository: CourseRepository,
    var userInfo: UserInfo?,
) : ViewModel() {

    private val _state: MutableStateFlow<CourseUIState> = MutableStateFlow(CourseUIState())

    /**
     * Read-only view of _state under the CourseState type; all changes go through _state.
     */
    val state: StateFlow<CourseState> = _state

    var classSelectDialog: Dialog? = null

    fun onInput(value: String) {
        _state.update {
            it.copy(searchText = value)
        }
    }

    fun toSearch() {
        router.navigate(MainRoute.SearchCourse)
    }

    fun onSelect(kind: CourseToolbarButton) {
        when (kind) {
            CourseToolbarButton.SELECT -> onClickSelectButton()
            CourseToolbarButton.DELETE -> onClickDeleteButton()
            CourseToolbarButton.MOVE -> onClickMoveButton()
            CourseToolbarButton.EXIT -> onClickExitButton()
            CourseToolbarButton.NEW_FOLDER -> onClickNewFolderButton()
            CourseToolbarButton.MOVE_HERE -> onClickMoveHereButton()
            CourseToolbarButton.WS -> onClickWSButton()
            else -> {}
        }
    }

    fun onCourseClick(course: Course) {

        Log.d(TAG, "onCourseClick $course")

        when (course.kind) {
            CourseKind.FILE -> {
                router.navigate(Route.Course.resolve(course.id), true)
            }

            CourseKind.FOLDER -> {
                _state.update {

                    // The stack is the folder path and its last entry is the current folder. It is
                    // copied so every update emits a new state.
                    val stack = it.stack.toMutableList()
                    stack.add(course)
                    it.copy(
                        stack = stack
                    )
                }
                fetchCourses()
            }

            else -> {}
        }
    }

    fun onClickPCStatus() {
        router.navigate(MainRoute.PCStatus)
    }

    fun onSearch() {

        val searchText = _state.value.searchText
        // 搜索
        viewModelScope.launch {
            // Empty search text lists the current folder instead of searching.
            if (searchText.isEmpty()) {
                requestCourses()
            } else {
                requestSearch(searchText)
            }
        }
    }

    fun onPathBack() {

        Log.d(TAG, "onPathBack")

        // At the root there is nothing to pop and no refetch.
        if (_state.value.stack.isEmpty()) {
            return
        }

        _state.update {

            val stack = it.stack.toMutableList()
            stack.removeLastOrNull()
            it.copy(
                stack = stack
            )
        }
        fetchCourses()
    }

    fun onClickSelectButton() {

        // Edit mode is only entered when there are courses to select.
        if (_state.value.courses.isEmpty()) return

        _state.update {

            it.copy(
                kind = CourseToolbarKind.EDIT,
            )
        }
    }

    fun onClickWSButton() {
        _state.update {
            it.copy(
                isShowWsDialog = !it.isShowWsDialog,
            )
        }
    }

    private fun onClickDeleteButton() {

        val courses = _state.value.selectedCourses

        Log.d(TAG, "onClickDeleteButton $courses")

        viewModelScope.launch {
            doDeleteCourses(courses)
        }
    }

    private fun onClickMoveButton() {

        // Move mode needs a selection. Without one the hint is sent through the message channel as
        // a success Result.
        if (_state.value.selectedCourses.isEmpty()) {
            _state.update {
                it.copy(
                    error = Result.success("请选择要转移的文件"),
                )
            }

            return
        }

        _state.update {
            it.copy(
                kind = CourseToolbarKind.MOVE,
            )
        }
    }

    fun onClickExitButton() {
        _state.update {
            it.copy(
                kind = CourseToolbarKind.SELECT,
                selectedCourses = emptySet(),
            )
        }
    }

    private fun onClickNewFolderButton() {

        _state.update {
            it.copy(
                action = Pair(null, CourseMenuKind.NEW_FOLDER)
            )
        }
    }

    private fun onClickMoveHereButton() {

        // With nothing selected no move request is sent.
        val first = _state.value.selectedCourses.firstOrNull() ?: return

        viewModelScope.launch {
            // Selected ids are joined as e.g. "12,15" for a single move request.
            val courses = _state.value.selectedCourses.joinToString(",") {
                it.id.toString()
            }
            doMoveCourse(courses)

            // The selection is cleared whether or not the move succeeded. The toolbar returns to
            // SELECT only on success, inside doMoveCourse.
            _state.update {
                it.copy(
                    selectedCourses = emptySet(),
                )
            }
        }
    }

    fun onCourseSelect(
        course: Course,
        selected: Boolean
    ) {
        Log.d(TAG, "onCourseSelect $course, $selected")
        _state.update {

            // The selection is a set, so selecting twice or deselecting an unselected course has
            // no effect.
            val selects = it.selectedCourses.toMutableSet()
            if (selected) {
                selects.add(course)
            } else {
                selects.remove(course)
            }

            it.copy(
                selectedCourses = selects
            )
        }
    }

    fun onCourseMenuClick(course: Course, kind: CourseMenuKind) {

        Log.d(TAG, "onCourseMenuClick $course, $kind")

        when (kind) {
            // The FOLDER menu kind leaves the menu state unchanged.
            CourseMenuKind.FOLDER -> {
                // do nothing
                return
            }

            CourseMenuKind.DOWNLOAD -> {
                onDownloadCourse(course)
            }

            CourseMenuKind.MOVE -> {
                onMoveCourse(course)
            }

            else -> {
                // Other kinds are kept in menu for the UI until cleanAction or a rename, delete or
                // create handler clears it.
                _state.update {
                    it.copy(
                        action = Pair(course, kind)
                    )
                }
            }
        }
    }

    /**
     * Moving from an item's menu adds that item to any existing selection.
     */
    private fun onMoveCourse(course: Course) {
        _state.update {
            val selectedCourses = it.selectedCourses.toMutableSet()
            selectedCourses.add(course)
            it.copy(
                kind = CourseToolbarKind.MOVE,
                selectedCourses = selectedCourses
            )
        }
    }

    private fun onDownloadCourse(course: Course) {

    }

    private suspend fun doMoveCourse(courses: String) {
        // An empty stack means the root, sent as parent id "0".
        val parentId = _state.value.stack.lastOrNull()?.id ?: "0"
        val result = repository.move(courses, parentId)
        if (result.isFailure) {
            _state.update {
                it.copy(
                    error = result,
                )
            }
            return
        }

        _state.update {
            it.copy(
                error = Result.success("移动成功"),
                kind = CourseToolbarKind.SELECT,
            )
        }

        requestCourses()
    }

    fun cleanAction() {
        _state.update {
            it.copy(action = null)
        }
    }

    fun cleanError() {
        _state.update {
            it.copy(error = null)
        }
    }

    fun onRenameCourse(course: Course, name: String) {

        Log.d(TAG, "onRenameCourse $course")

        // The menu is closed before the request, so the dialog goes away whatever the outcome.
        _state.update {
            it.copy(action = null)
        }

        viewModelScope.launch {
            doRenameCourse(course, name)
        }
    }

    private suspend fun doRenameCourse(course: Course, name: String) {

        val result = repository.rename(course, name)
        if (result.isFailure) {
            _state.update {
                it.copy(
                    error = result
                )
            }
            return
        }

        _state.update {
            it.copy(
                error = Result.success("重命名成功")
            )
        }

        requestCourses()
    }

    fun onDeleteCourse(course: Course) {

        Log.d(TAG, "onDeleteCourse $course")

        _state.update {
            it.copy(action = null)
        }

        viewModelScope.launch {
            doDeleteCourse(course)
        }
    }

    private suspend fun doDeleteCourse(course: Course) {
        val result = repository.delete(course)
        if (result.isFailure) {
            _state.update {
                it.copy(
                    error = result
                )
            }
            return
        }

        _state.update {
            it.copy(
                error = Result.success("删除成功")
            )
        }

        requestCourses()
    }

    private suspend fun doDeleteCourses(courses: Set<Course>) {
        val result = repository.delete(courses.toList())
        if (result.isFailure) {
            _state.update {
                it.copy(
                    error = result
                )
            }
            return
        }

        // On success the selection is emptied and the toolbar returns to SELECT before the list
        // reloads.
        _state.update {
            it.copy(
                error = Result.success("删除成功"),
                kind = CourseToolbarKind.SELECT,
                selectedCourses = emptySet(),
            )
        }

        requestCourses()
    }


    private fun fetchCourses() {
        viewModelScope.launch {
            requestCourses()
        }
    }

    /**
     * Clears the path without fetching; the caller must refresh to show the root.
     */
    fun cleanStack() {

        if (_state.value.stack.isEmpty()) return

        _state.update {

            val stack = it.stack.toMutableList()
            stack.clear()
            it.copy(
                stack = stack
            )
        }
    }

    fun refresh() {
        viewModelScope.launch {
            requestCourses()
        }
    }

    /**
     * Navigates only when the latest poll reported a classroom and TeachUtils already holds a
     * selected class id. Only the first classroom id is used.
     */
    fun openClass() {
        if (state.value.classIds.isNotEmpty()) {
            if (TeachUtils.lastClassSelectId.isNotEmpty()) {
                router.navigate(
                    Route.Teach.resolve(
                        TeachUtils.lastClassSelectId,
                        state.value.classIds[0]
                    ), true
                )
            }
        }
    }

    /**
     * Polls at once (delay 0) and then every 60000 ms (one minute) on the Timer's own thread. Each
     * tick hands the network call to viewModelScope. Each call starts another Timer, which the
     * caller cancels when it no longer shows the status.
     */
    fun getPCStatus(): Timer {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val teacherId = userInfo?.teacherId ?: ""
                // With no teacher id the tick is skipped and the last known status stays in state.
                if (teacherId.isEmpty()) return
                viewModelScope.launch {
                    val result = repository.status(teacherId)
                    val status = result.getOrNull()
                    if (result.isSuccess && status != null) {
                        // Only this status fills the card name and classroom ids. Any other
                        // status, a failed request or a null body clears both, which makes
                        // openClass do nothing.
                        if (status.loginStatus == "2") {
                            //已登录
                            val cardName = status.openCoursewareName
                            //教室Id
                            val classroomIds =
                                status.clazzIds?.split(",") ?: emptyList()
                            LogUtils.d("CourseViewModel", "repository = ${Gson().toJson(repository)}")
                            LogUtils.d("CourseViewModel", "result = ${Gson().toJson(result)}")
                            LogUtils.d("CourseViewModel", "classIds = ${Gson().toJson(classroomIds)}")
                            _state.update {
                                it.copy(
                                    openCoursewareName = cardName,
                                    classIds = classroomIds
                                )
                            }
                        } else {
                            _state.update {
                                it.copy(
                                    openCoursewareName = "",
                                    classIds = emptyList()
                                )
                            }
                        }
                    } else {
                        _state.update {
                            it.copy(
                                openCoursewareName = "",
                                classIds = emptyList()
                            )
                        }
                    }
                }
            }
        }, 0, 60000)
        return timer
    }

    /**
     * Lists the folder on top of the stack, or the root when the stack is empty. isRefresh is
     * raised before the request and lowered in doRequestCourses.
     */
    suspend fun requestCourses() {

        val course = _state.value.stack.lastOrNull()
        _state.update {
            it.copy(isRefresh = true)
        }
        if (course == null) {
            doRequestCourses {
                repository.allCourses()
            }
        } else {
            doRequestCourses {
                // 文件夹
                repository.allCoursesByFolder(course.id)
            }
        }
    }

    private suspend fun doRequestCourses(method: suspend () -> Result<List<Course>>) {

        val result = method()

        val list = result.getOrNull()
        // On failure the failed Result becomes the message and the list is emptied; isRefresh is
        // cleared on both paths.
        if (list == null) {
            _state.update {
                it.copy(
                    error = result,
                    isRefresh = false,
                    courses = emptyList()
                )
            }
            return
        }

        // The message is kept, so a success message that a caller set just before requestCourses
        // stays until its toast is dismissed.
        _state.update {
            it.copy(
                isRefresh = false,
                courses = list
            )
        }
    }

    fun onCreateFolder(name: String) {

        Log.d(TAG, "onCreateFolder $name")

        _state.update {
            it.copy(action = null)
        }

        viewModelScope.launch {
            doCreateFolder(name)
        }
    }

    private suspend fun doCreateFolder(name: String) {
        val result = repository.createFolder(name)
        if (result.isFailure) {
            _state.update {
                it.copy(
                    error = result
                )
            }
            return
        }

        _state.update {
            it.copy(
                error = Result.success("创建成功")
            )
        }

        requestCourses()
    }

    private suspend fun requestSearch(keyword: String) {

        doRequestCourses {
            // 搜索
            repository.search(keyword)
        }
    }


    companion object {

        private const val TAG = "CourseViewModel"
    }
}

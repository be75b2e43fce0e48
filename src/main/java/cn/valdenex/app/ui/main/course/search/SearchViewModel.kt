/*
 * Drives a course search screen: typed text and history taps land in one state flow, onSearch
 * records the keyword in a comma-joined preference string and runs the repository search, and the
 * results, with folders removed, are published back to state. Folder clicks push onto a stack and
 * file clicks navigate away. Menu picks and history clearing are parked in the action field until
 * a follow-up call such as onDeleteCourse or doClearSearchHistoryLabel acts on them and clears it.
 * A refresh republishes the stored labels and repeats the current search only when results, not
 * history, are showing.
 */
package cn.valdenex.app.ui.main.course.search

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
import cn.valdenex.app.ui.main.course.CourseMenuKind
import cn.valdenex.app.util.SPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds all screen state in one flow; the router defaults to MainEmptyRouter when none is passed.
 */
class SearchViewModel(
    val router: MainRouter = MainEmptyRouter,
    private val repository: CourseRepository,
    var userInfo: UserInfo?
) : ViewModel() {

    private val _state = MutableStateFlow(
        SearchUIState()
    )
    /**
     * Read-only view of _state; every change goes through _state.update with a copy, so collectors
     * get a new value each time.
     */
    val state: StateFlow<SearchState> = _state

    fun onInput(value: String) {
        Log.i("", "最新的搜索字符串:${value}")
        // Empty text brings the history list back; non-empty text only changes the text and leaves
        // the history flag as it was.
        if (value == "") {
            _state.update {
                it.copy(
                    isShowSearchHistory = true,
                    searchText = value
                )
            }
        } else {
            _state.update {
                it.copy(
                    searchText = value
                )
            }
        }
    }

    /**
     * Returns the stored labels that contain keyword, still comma-joined; for stored "math,art"
     * and keyword "at" both labels match, giving "math,art". An empty store comes back as it is.
     */
    private fun getSearchHistoryLabel(keyword:String) : String{
        // Read through the SPreference delegate under the key searchHistoryLabel, with an empty
        // string as its default.
        val searchHistoryLabelCache by SPreference("searchHistoryLabel", "")
        if(searchHistoryLabelCache.isEmpty()){
            return searchHistoryLabelCache
        }
        val historyList = searchHistoryLabelCache.split(",").filter {
            it.contains(keyword)
        }
        if(historyList.isEmpty()){
            return ""
        }
        return historyList.joinToString(",")
    }

    /**
     * Adds keyword to the comma-joined store and copies the store into state. For an empty store
     * and keyword "math" the store becomes "math"; a later "art" makes it "math,art".
     */
    private fun refreshSearchHistoryLabel(keyword:String) {
        var searchHistoryLabelCache by SPreference("searchHistoryLabel", "")

        Log.i("","现在的搜索历史标签为:"+searchHistoryLabelCache)

        if(keyword.isNotEmpty()){
            if(searchHistoryLabelCache.isEmpty()){
                searchHistoryLabelCache = keyword
            }else{
                if(searchHistoryLabelCache.indexOf(keyword) == -1){
                    searchHistoryLabelCache = searchHistoryLabelCache+","+keyword
                }
            }
        }


         _state.update {
            it.copy(
                searchHistoryLabel = searchHistoryLabelCache
            )
        }

        // indexOf above also matches parts of stored labels, so check for the exact label
        val targetLabel = searchHistoryLabelCache.split(",").filter { it == keyword }



        // An empty keyword (a plain republish) adds no label.
        if(targetLabel.isNotEmpty() || keyword.isEmpty()){
            return
        }

        // Reached when the keyword was found only as part of a stored label. For example, stored
        // "math,physics" and keyword "mat" skip the indexOf append, fail the exact check, and become
        // "math,physics,mat". State is published again after this append.
        searchHistoryLabelCache = searchHistoryLabelCache+","+keyword
        _state.update {
            it.copy(
                searchHistoryLabel = searchHistoryLabelCache
            )
        }

    }

    fun onSearch() {
        val sourceText = state.value.searchText
        // Blank text does nothing, so no empty label is stored and no search runs.
        if(sourceText.isEmpty()) return
        _state.update {
            it.copy(
                isShowSearchHistory = false
            )
        }
        Log.i("","搜索时的关键字为"+sourceText)
        if(sourceText.isNotEmpty()){
            refreshSearchHistoryLabel(sourceText)
        }
        // The search runs in viewModelScope, so it ends with the view model; the history flag and
        // labels are already set before it starts.
        viewModelScope.launch {
            requestSearch(sourceText)
        }
    }

    fun onBack() {
        router.navigate(MainRoute.CloudCourse)
    }

    /**
     * The text must be in state before onSearch runs, because onSearch reads the keyword from
     * state.value.
     */
    fun onSearchHistoryItemClick(searchTxt:String){
        _state.update {
            it.copy(
                searchText = searchTxt,
                isShowSearchHistory = false
            )
        }
        onSearch()
    }

    fun onClearSearchTxt() {
            _state.update {
                it.copy(
                    searchText = "",
                    isShowSearchHistory = true
                )
            }
            Log.i("","开始置为空了"+ state.value.searchText)
    }

    /**
     * Only records a request in action, with no course; the stored labels stay until
     * doClearSearchHistoryLabel runs.
     */
    fun onClearSearchHistoryLabel() {
        _state.update {
            it.copy(action = null to CourseMenuKind.CLEAR_SEARCH_HISTROR_LABEL)
        }

    }


    /**
     * Wipes the stored labels, shows the now empty history, and drops the pending action set by
     * onClearSearchHistoryLabel.
     */
    fun doClearSearchHistoryLabel(){
        Log.i("","开始清空历史了")
        var searchHistoryLabelCache by SPreference("searchHistoryLabel", "")
        searchHistoryLabelCache = ""
        _state.update {
            it.copy(searchHistoryLabel = "", isShowSearchHistory = true)
        }
        cleanAction()
    }

    fun cleanAction() {
        _state.update { it.copy(action = null) }
    }

    /**
     * Returning early on an empty stack avoids publishing an unchanged state.
     */
    fun cleanStack() {
        if (_state.value.stack.isEmpty()) return
        _state.update {
            val newStack = it.stack.toMutableList()
            newStack.clear()
            it.copy(stack = newStack)
        }
    }

    fun onCourseClick(course: Course) {
        when (course.kind) {
            // A folder is pushed onto a copied stack before refresh, so the newest folder is last.
            CourseKind.FOLDER -> {
                _state.update {
                    val newStack = it.stack.toMutableList()
                    newStack.add(course)
                    it.copy(stack = newStack)
                }
                refresh()
            }

            CourseKind.FILE -> {
                // Files leave the screen through the router, with the course id resolved into a
                // course route.
                router.navigate(Route.Course.resolve(course.id), true)
            }

            else -> {}
        }


    }

    /**
     * Pops the newest folder; an empty stack returns early, so no refresh is triggered.
     */
    fun onPathBack() {
        if (_state.value.stack.isEmpty()) return
        _state.update {
            val newStack = it.stack.toMutableList()
            newStack.removeLastOrNull()
            it.copy(stack = newStack)
        }

        refresh()
    }

    fun onCourseMenuClick(course: Course, kind: CourseMenuKind) {
        when (kind) {
            // Folder menu picks are ignored; every other kind is stored with its course as the
            // pending action.
            CourseMenuKind.FOLDER -> {}
            else -> {
                _state.update {
                    it.copy(action = course to kind)
                }
            }
        }

    }

    fun refresh() {
        viewModelScope.launch {

            requestCourses()
        }
    }

    fun onDeleteCourse(course: Course) {
        Log.d("", "onDeleteCourse " + course)
        // The pending action is cleared at once, before the delete finishes.
        _state.update { it.copy(action = null) }
        viewModelScope.launch {
            doDeleteCourse(course)
        }
    }

    suspend fun requestCourses() {
        // Passing an empty keyword skips the insertion branch, so this republishes the stored
        // labels to state; shown results are searched again (after a pull or a delete).
        refreshSearchHistoryLabel("")
        val keyword = _state.value.searchText
        if (!_state.value.isShowSearchHistory && keyword.isNotEmpty()) requestSearch(keyword)
    }

    /**
     * getOrNull is null here only for a failed result, since the list type is non-null. A failure
     * stores the Result in error and empties the list; a success clears error and drops folder
     * entries. Both paths clear isRefresh.
     */
    private suspend fun doRequestCourses(method: suspend () -> Result<List<Course>>) {
        val courses = method()
        courses.getOrNull().let {
            if (it == null) {
                _state.update { state ->
                    state.copy(error = courses, isRefresh = false, courses = listOf())
                }
            } else {
                _state.update { state ->
                    state.copy(error = null, isRefresh = false, courses = it.filter { course ->
                        course.kind != CourseKind.FOLDER
                    })
                }
            }
        }
    }

    private suspend fun doDeleteCourse(course: Course) {
        val result = repository.delete(course)
        // On failure the failed Result goes to error and no reload happens.
        if (result.isFailure) {
            _state.update { it.copy(error = result) }
            return
        }
        // A success also uses the error slot, holding a success Result with a message, and then
        // searches again through requestCourses.
        _state.update { it.copy(error = Result.success("删除成功")) }
        requestCourses()
    }


    /**
     * Wraps repository.search so doRequestCourses gets a single suspend call to run.
     */
    private suspend fun requestSearch(keyword: String) {
        doRequestCourses { repository.search(keyword) }
    }
}

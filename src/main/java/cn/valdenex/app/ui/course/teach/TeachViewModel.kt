/*
 * Holds the state of the live teaching screen and turns UI callbacks into repository calls,
 * outgoing JSON commands and launches of other activities. The only shared state is one
 * MutableStateFlow of TeachUIState. Every method changes it through update with copy, so each
 * change is an atomic read-modify-write of the whole state. fetchData obtains the teachingId
 * through courseSync, but only while none is set yet, and then loads materials, course resources,
 * evaluation items, students, groups and quiz grades. Later intents and ranking commands read
 * teachingId from the state, so they carry whatever value it holds at that moment. Commands for
 * the other display go out through CommandMonitor.sendMessage as Gson-serialised maps keyed by
 * "type".
 */
package cn.valdenex.app.ui.course.teach

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri

import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.R
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.course.CourseDetail
import cn.valdenex.app.data.course.CourseRepository
import cn.valdenex.app.data.grade.GradeRepository
import cn.valdenex.app.data.grade.Student
import cn.valdenex.app.data.teach.EvaluationGroup
import cn.valdenex.app.data.teach.EvaluationItem
import cn.valdenex.app.data.teach.EvaluationKind
import cn.valdenex.app.data.teach.Quiz
import cn.valdenex.app.data.teach.TeachRepository
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router
import cn.valdenex.app.ui.course.material.MaterialItem
import cn.valdenex.app.util.SPreference

import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor

import gc.entity.FileBean
import gc.show.ShowActivity

import imaging.IMGEditActivity

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import xxd.pj.PJMainActivity
import xxd.pj.TestMainActivity

/**
 * classId and courseId are fixed for the ViewModel's life and are copied into every intent,
 * command and repository call below.
 */
class TeachViewModel(
    val router: Router,
    val userInfo: UserInfo?,
    val classId: String,
    val courseId: String,
    private val repository: TeachRepository,
    private val gradeRepository: GradeRepository,
    private val courseRepository: CourseRepository
) : ViewModel() {

    // The auto-play choice stored by changeIsAutoPlay is read back as the starting state.
    private val isAutoPlayPreference: Boolean by SPreference("isAutoPlay", false)
    /**
     * The starting state is seeded from the stored preference, so a new screen reopens with the
     * last auto-play choice.
     */
    private val _state = MutableStateFlow(TeachUIState(isAutoPlay = isAutoPlayPreference))
    /**
     * Collectors see a read-only flow; only this class writes to it.
     */
    val state: StateFlow<TeachState> = _state

    /**
     * error carries both real failures and success messages wrapped in Result.success. Setting it
     * to null removes whichever one is pending.
     */
    fun cleanError() {
        _state.update { it.copy(error = null) }
    }
    fun changePlay(isPlaying:Boolean){
        // Equal values are skipped, so repeated calls with the same flag cause no state update.
        if(isPlaying!= state.value.isPlaying){
            _state.update { it.copy(isPlaying = isPlaying) }
        }
    }
    fun changeIsAutoPlay(isAutoPlay:Boolean){
        if(isAutoPlay!=state.value.isAutoPlay){
            // This delegate writes the same "isAutoPlay" key that isAutoPlayPreference reads,
            // which persists the choice for the next ViewModel.
            var isAutoPlaySPreference:Boolean by SPreference("isAutoPlay", false)
            isAutoPlaySPreference =isAutoPlay
            _state.update { it.copy(isAutoPlay = isAutoPlay) }
        }
    }
    fun showCloseDialog(isShow:Boolean){
        _state.update { it.copy(isShowCloseDialog = isShow) }
    }
    /**
     * Playback is paused before leaving. index must be a valid position in materialList, or the
     * lookup throws.
     */
    fun onClickToVideoActivity(index: Int) {
        changePlay(false)
        val showIntent = Intent(MainActivity.act, ShowActivity::class.java)
        showIntent.putExtra("id", courseId)
        showIntent.putExtra("teachingId", _state.value.teachingId)
        showIntent.putExtra("classId", classId)
        showIntent.putExtra("isTeaching", true)
        val path=(state.value.materialList[index]).fileUrlAddress
        showIntent.putExtra("filePath", path)
        MainActivity.act?.startActivity(showIntent)
    }

    fun downloadImage(context: Context) {
        // The JPEG that gets written comes from drawable.toBitmap at 2000x1200, a single solid
        // colour used as a blank canvas for the editor.
        val bitmap = Bitmap.createBitmap(2000, 1200, Bitmap.Config.ARGB_8888)
        ColorDrawable(Color.parseColor("#2e4360")).let { drawable ->
            drawable.draw(Canvas(bitmap))
            drawable.toBitmap(2000, 1200).let { bm ->
                val baos = ByteArrayOutputStream()
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                // MODE_PRIVATE overwrites any earlier temp.jpg, and use closes the stream even if
                // write fails.
                context.openFileOutput("temp.jpg", Context.MODE_PRIVATE).use {
                    it.write(baos.toByteArray())
                }
            }
        }

        // IMAGE_URI and IMAGE_SAVE_PATH point at the same file, so the editor opens and saves over
        // temp.jpg.
        val i = Intent(context, IMGEditActivity::class.java)
        val saveUri = Uri.fromFile(File(context.filesDir, "temp.jpg"))
        i.putExtra("IMAGE_URI", saveUri)
        i.putExtra("classId", classId)
        i.putExtra("courseId", courseId)
        i.putExtra("teachingId", _state.value.teachingId)
        i.putExtra("IMAGE_SAVE_PATH", Uri.fromFile(File(context.filesDir, "temp.jpg")))
        context.startActivity(i)
    }

    /**
     * The steps run one after another in the caller's coroutine. A failed step is skipped and
     * leaves its field as it was, without stopping the later steps.
     */
    suspend fun fetchData() {
        val teacherId = userInfo?.teacherId ?: ""
        // Once a teachingId is stored, later calls reuse it and send no new Teaching command.
        if (_state.value.teachingId.isEmpty()) {
            val teachingState= courseRepository.courseSync(teacherId, courseId, classId).getOrNull()
            teachingState?.let { it ->
                _state.update { state->
                    state.copy(teachingId = it.id)
                }
                // The Teaching command goes out only when courseSync and this courseDetail lookup
                // both succeed.
                courseRepository.courseDetail(id = courseId).getOrNull()?.let { courseDetail->
                    val command = HashMap<String, Any>()
                    command.put("type", "Teaching")
                    command.put("className", courseDetail.name)
                    command.put("clazzIds", courseId)
                    val jsonCommand = Gson().toJson(command)
                    CommandMonitor.sendMessage(jsonCommand)
                }
            }
        }
        courseRepository.materialList(teacherId,courseId).getOrNull()?.let { list->
            _state.update {
                return@update if(list.isNotEmpty()){
                    // Each material's index is set to its position, so a list of three gets 0, 1
                    // and 2. This mutates the list's own elements.
                    list.indices.forEach{
                        (list[it]).index=it
                    }
                    // The first material becomes current. An empty list leaves selected as it
                    // was.
                    it.copy(selected = list[0], materialList = list)
                }else{
                    it.copy(materialList = list)
                }
            }
        }
        courseRepository.courseDetail(courseId).getOrNull()?.let { courseDetail ->
            // 汇总课程详情中各项的资源列表
            val items = ArrayList<MaterialItem>()
            // MaterialItem.from gets the running size as its index. For two items with 2 and 1
            // resources, the indices are 0, 1 and 2 across both items.
            courseDetail.items.forEach { item ->
                item.resources.forEach { resource ->
                    items.add(MaterialItem.from(items.size, resource))
                }
            }
            val defaultItem = items.firstOrNull()
            _state.update {
                it.copy(
                    resources = items,
                    courseDetail = courseDetail,

                )
            }
        }

        // Each evaluation list is fetched and stored on its own, so one failure does not block the
        // others.
        repository.evaluationItems(EvaluationKind.COMMENDATION).getOrNull()?.let { items ->
            _state.update { it.copy(commendationItems = items) }
        }
        repository.evaluationItems(EvaluationKind.TO_BE_IMPROVED).getOrNull()?.let { items ->
            _state.update { it.copy(toBeImprovedItems = items) }
        }
        repository.evaluationAttendanceItems().getOrNull()?.let { items ->
            _state.update { it.copy(attendanceItems = items) }
        }

        gradeRepository.studentsByGrade(classId).getOrNull()?.let { students ->
            _state.update { it.copy(students = students) }
        }
        repository.evaluationGroups(classId).getOrNull()?.let { groups ->
            _state.update { it.copy(groups = groups) }
        }
        // Only the first grade's quiz items are loaded here. Other grades are loaded on demand by
        // onRequestQuizItems.
        repository.quizGrades().getOrNull()?.let { gradeLists ->
            _state.update { it.copy(quizGrades = gradeLists) }
            gradeLists.firstOrNull()?.let { grade ->
                repository.quizItems(grade.id).getOrNull()?.let { quizItems ->
                    _state.update { it.copy(quizItems = it.quizItems + mapOf(grade.id to quizItems)) }
                }
            }
        }
    }

    /**
     * The activities of the last course item whose non-empty fileName equals the selected file's
     * name win. With no match, or no courseDetail, the current activities are kept.
     */
    fun onSelect(file: FileBean) {
        _state.update {
            val courseDetail:CourseDetail?=it.courseDetail
            var courseFileContents = it.activities
            if(courseDetail!=null){
                val courseFiles= courseDetail.items
                courseFiles?.let { it1 ->
                    it1.forEach { courseFile->
                        if(courseFile.fileName.isNotEmpty()&&courseFile.fileName==file.fileName){
                            courseFileContents=courseFile.activities
                        }
                    }
                }
            }
            it.copy(selected = file, activities = courseFileContents) }
    }

    /**
     * Flips the flag on every call; nothing is sent.
     */
    fun sync() {
        _state.update { it.copy(isSync = !it.isSync) }
    }

    /**
     * The Close command is sent at once. router.pop only runs after courseSyncEnd succeeds, so a
     * failed end leaves the screen open.
     */
    fun close() {
        val command = HashMap<String, Any>()
        command.put("type", "Close")
        val jsonCommand = Gson().toJson(command)
        CommandMonitor.sendMessage(jsonCommand)
        viewModelScope.launch {
            val teacherId = userInfo?.teacherId ?: ""
            courseRepository.courseSyncEnd(teacherId, _state.value.teachingId).getOrNull()?.let {
                router.pop()
            }
        }
    }


    /**
     * Unlike changeIsAutoPlay, this toggle is not written to the preference.
     */
    fun autoPlay() {
        _state.update { it.copy(isAutoPlay = !it.isAutoPlay) }
    }

    fun onRequestQueueList() {
        viewModelScope.launch {
        }
    }

    fun onSelectQuiz(item: NamedValue, quiz: Quiz) {
        router.navigate(Route.StudentAchievement.resolve(classId, courseId, "0", quiz))
    }

    /**
     * Each response replaces the map entry for its grade id. Responses for different grades
     * accumulate.
     */
    fun onRequestQuizItems(grade: NamedValue) {
        viewModelScope.launch {
            val gradeId = grade.id
            repository.quizItems(gradeId).getOrNull()?.let { items ->
                _state.update { it.copy(quizItems = it.quizItems + mapOf(gradeId to items)) }
            }
        }
    }

    /**
     * A missing item only sets a message and makes no request. The group and attendance confirms
     * follow the same pattern.
     */
    fun onEvaluationConfirm(students: List<Student>, item: EvaluationItem?, kind: EvaluationKind) {
        if (item == null) {
            _state.update { it.copy(error = Result.success("请选择评价项目")) }
            return
        }
        viewModelScope.launch {
            requestEvaluation(students, item, kind)
        }
    }

    fun onEvaluationGroupConfirm(groups: List<EvaluationGroup>, item: EvaluationItem?, kind: EvaluationKind) {
        if (item == null) {
            _state.update { it.copy(error = Result.success("请选择评价项目")) }
            return
        }
        viewModelScope.launch {
            requestGroupEvaluation(groups, item, kind)
        }
    }

    fun onEvaluationAttendanceConfirm(students: List<Student>, item: EvaluationItem?) {
        if (item == null) {
            _state.update { it.copy(error = Result.success("请选择评价项目")) }
            return
        }
        viewModelScope.launch {
            requestAttendanceEvaluation(students, item)
        }
    }

    /**
     * Opening launches PJMainActivity with the ids and an open animation, without changing
     * showDialog. If MainActivity.act is null, no start call is made.
     */
    fun showEvaluationPanel(show:Boolean) {
        // Only show=true opens the activity; the dismiss callbacks pass false.
        if (!show) return _state.update { it.copy(showDialog = TeachDialog.NONE) }
        val i = Intent(MainActivity.act, PJMainActivity::class.java)
        i.putExtra("classId", classId)
        i.putExtra("courseId", courseId)
        i.putExtra("teachingId", _state.value.teachingId)
        MainActivity.act?.startActivity(i)
        MainActivity.act?.overridePendingTransition(R.anim.activity_open, 0)
    }

    /**
     * The result of this launch is delivered to MainActivity.act under request code 10087, not to
     * this ViewModel.
     */
    fun showQuizDialog(show:Boolean) {
        if (!show) return _state.update { it.copy(showDialog = TeachDialog.NONE) }
        val i = Intent(MainActivity.act, TestMainActivity::class.java)
        i.putExtra("classId", classId)
        i.putExtra("courseId", courseId)
        MainActivity.act?.startActivityForResult(i, 10087)
    }

    /**
     * Unlike the evaluation and quiz panels, the tool panel is driven purely by showDialog in
     * state.
     */
    fun showToolDialog(show:Boolean) {
        _state.update {  it.copy(showDialog = if (show) TeachDialog.CONSOLE_TOOL else TeachDialog.NONE)}
    }
    fun showRankingDialog(isShow: Boolean){
        _state.update {  it.copy(isShowRankingDialog=isShow)}
    }
   /**
    * Closing sends a command and clears isSwitchRanking at once, with no request.
    */
   fun switchRanking(isOpen:Boolean){
       if(!isOpen){
           val command = HashMap<String, Any>()
           command.put("type", "")
           val jsonCommand = Gson().toJson(command)
           CommandMonitor.sendMessage(jsonCommand)
           _state.update {  it.copy(isSwitchRanking=false)}
           return
       }
       // STUDENT and TEAM differ only in the title sent. Types not listed send nothing and leave
       // the flag as it was.
       when(_state.value.pcRankingViewType){
           RankingDialog.STUDENT ->{
               val command = HashMap<String, Any>()
               command.put("type", "AllRank")
               command.put("titles", "个人积分排行榜")
               command.put("clazzId", classId)
               command.put("courseId", courseId)
               command.put("teachingId", _state.value.teachingId)
               val jsonCommand = Gson().toJson(command)
               CommandMonitor.sendMessage(jsonCommand)
               _state.update { it.copy(isSwitchRanking = true) }
           }
           RankingDialog.TEAM ->{
               val command = HashMap<String, Any>()
               command.put("type", "AllRank")
               command.put("titles", "团队积分排行榜")
               command.put("clazzId", classId)
               command.put("courseId", courseId)
               command.put("teachingId", _state.value.teachingId)
               val jsonCommand = Gson().toJson(command)
               CommandMonitor.sendMessage(jsonCommand)
               _state.update { it.copy(isSwitchRanking = true) }
           }
           // This branch returns right away. The command and the flag change happen later, when
           // the coroutine gets the response.
           RankingDialog.TEST ->{
               viewModelScope.launch {
                   val teacherId = userInfo?.teacherId ?: ""
                   // A failed lookup leaves isSwitchRanking unchanged. An empty list hides it.
                   // Otherwise the last record supplies the title and testProjectId.
                   repository.courseIsRepeat(classId, teacherId, courseId).getOrNull()?.let {
                       if(it.size>0){
                           val command = HashMap<String, Any>()
                           command.put("type", "AllRank")
                           command.put("titles", it[it.size-1].projectName)
                           command.put("clazzId", classId)
                           command.put("testProjectId", it[it.size-1].testProjectId)
                           command.put("teachingId",courseId)
                           val jsonCommand = Gson().toJson(command)
                           CommandMonitor.sendMessage(jsonCommand)
                           _state.update { it.copy(isSwitchRanking = true) }
                       }else{
                           _state.update { it.copy(isSwitchRanking = false) }
                       }
                   }
               }
           }
           else ->{

           }
       }
   }
    /**
     * The type must be stored first, because switchRanking reads pcRankingViewType from
     * _state.value in the same call.
     */
    fun showPCRankingView(type: RankingDialog){
        _state.update { it.copy(pcRankingViewType=type) }
        switchRanking(true)
    }
    /**
     * A failed Result is stored as the error. On success, a success message is stored and any open
     * dialog is closed.
     */
    private suspend fun requestEvaluation(students: List<Student>, item: EvaluationItem, kind: EvaluationKind) {
        val itemId = item.id
        val result = repository.evaluationStudent(classId, courseId, students, itemId, kind)
        if (result.isFailure) {
            _state.update { it.copy(error = result) }
        } else {
            _state.update { it.copy(error = Result.success("评价成功"), showDialog = TeachDialog.NONE) }
        }
    }

    private suspend fun requestGroupEvaluation(groups: List<EvaluationGroup>, item: EvaluationItem, kind: EvaluationKind) {
        val itemId = item.id
        val result = repository.evaluationGroup(classId, courseId, groups, itemId, kind)
        if (result.isFailure) {
            _state.update { it.copy(error = result) }
        } else {
            _state.update { it.copy(error = Result.success("评价成功"), showDialog = TeachDialog.NONE) }
        }
    }

    /**
     * The kind sent comes from the item itself, not from a caller argument as in the other two
     * requests.
     */
    private suspend fun requestAttendanceEvaluation(students: List<Student>, item: EvaluationItem) {
        val itemId = item.id
        val itemKind = item.kind
        val result = repository.evaluationAttendance(classId, courseId, students, itemId, itemKind)
        if (result.isFailure) {
            _state.update { it.copy(error = result) }
        } else {
            _state.update { it.copy(error = Result.success("评价成功"), showDialog = TeachDialog.NONE) }
        }
    }
}

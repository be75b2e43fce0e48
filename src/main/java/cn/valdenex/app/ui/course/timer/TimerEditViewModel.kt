/*
 * Drives the timer screen. It keeps one state flow that the screen reads, and it lets the user
 * pick, add, edit and delete countdown timers and start, pause, reset and close the countdown. The
 * nested listener takes ticks and the finish event from CountDownTimerUtil and writes them into
 * the same flow, so timing updates and user actions share one state. Start, pause and reset also
 * post JSON messages through CommandMonitor when sync is on, and a raw sound clip plays near the
 * end of a run. A timer must be chosen with selectTime before startOrPause does anything.
 */
package cn.valdenex.app.ui.course.timer

import android.media.MediaPlayer

import androidx.lifecycle.ViewModel

import cn.valdenex.app.MainActivity
import cn.valdenex.app.data.course.TimeInfo
import cn.valdenex.app.ui.Router
import cn.valdenex.app.util.SPreference

import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class TimerEditViewModel(val router: Router) : ViewModel() {

    private val _uiState = MutableStateFlow(TimerEditUIState())
    val uiState: StateFlow<TimerEditUIState> = _uiState

    /**
     * Raw resource id of the end_time clip, looked up once at construction; getIdentifier gives 0
     * when no such resource exists.
     */
    var id : Int? = null
    /**
     * The view model's own player, released in close(). The screen state holds a reference to it
     * only after startOrPause has run.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Shares _uiState with the view model, so ticks and the finish event update the same state the
     * screen observes. Every StartToCountDown call is given this one listener.
     */
    var countDownTimerListener = CountDownTimerListener(_uiState)
    class CountDownTimerListener(var uiState: MutableStateFlow<TimerEditUIState>): CountDownTimerUtil.OnCountDownTimerListener{
        override fun onFinish() {
            // The clip is rewound and paused so a later run plays it from the start. The state
            // becomes stopped and finished with a zero display, so the next startOrPause starts
            // fresh from the full duration.
            uiState.value.mediaPlayer?.seekTo(0)
            uiState.value.mediaPlayer?.pause()
            uiState.update { currentUiState ->
                currentUiState.copy(
                    isRun = false,
                    isFinish = true,
                    millisUntilFinished = 0L,
                    leftTimeFormatedStrings = CountDownTimerUtil.getLeftTimeFormatedStrings(0L)!!
                )
            }
        }
        override fun onNext(leftTimeFormatedStrings: Array<String>, millisUntilFinished: Long) {
            // Fires on every tick while 13 s are left (not at every minute's 13th second); the
            // isPlaying check keeps the clip from restarting each tick. The player is the one
            // startOrPause() stores (none if it could not be created).
            if(millisUntilFinished / 1000 == 13L && uiState.value.mediaPlayer?.isPlaying == false){
                // Integer division puts the window at 13000 to 13999 ms left: 13999 and 13000 both
                // give 13, while 12999 gives 12.
                uiState.value.mediaPlayer?.start()
            }
            // The stored remaining ms is what a pause later sends and what a resume restarts from.
            uiState.update { currentUiState ->
                currentUiState.copy(
                    millisUntilFinished = millisUntilFinished,
                    leftTimeFormatedStrings = leftTimeFormatedStrings)
            }
        }

    }

    init {
        // Both lookups go through MainActivity.act, so the activity must exist when this view
        // model is built.
        id = MainActivity.act?.resources?.getIdentifier("end_time","raw",MainActivity.act?.packageName)
        // MediaPlayer.create returns null when it cannot create a player, which is why every later
        // use goes through ?.
        mediaPlayer = MediaPlayer.create(MainActivity.act, id!!)
    }

    fun clearError() {
        _uiState.update { currentUiState ->
            currentUiState.copy(
                error = null)
        }
    }

    fun showDialog(timerInfo: TimeInfo?){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                editTimeInfo = timerInfo,
                isShowDialog = true)
        }
    }
    fun hidDialog(){
        _uiState.update { currentUiState ->
            currentUiState.copy(
                editTimeInfo = null,
                isShowDialog = false)
        }
    }

    fun changeSync(isSync: Boolean) {
        // Messages go out only while a timer is selected, but isSync is stored in every case.
        if(uiState.value.selectTimeId != null){
            // Turning sync on sends the current state: startOrStop 1 while running and 2
            // otherwise. currentTime is the full countDown when finished and the ms left
            // otherwise. For example, a paused timer with 42000 ms left sends 2 and 42000.
            if(isSync){
                val rHashMap = HashMap<String, String>()
                rHashMap["type"] = "Timer"
                rHashMap["startOrStop"] = if(uiState.value.isRun) "1" else "2"
                rHashMap["currentTime"] = if(uiState.value.isFinish) uiState.value.selectTimeId!!.countDown.toString() else uiState.value.millisUntilFinished.toString()
                CommandMonitor.sendMessage(Gson().toJson(rHashMap))
            }else{
                // Turning sync off sends a message whose type is empty, the same message close()
                // sends.
                val rHashMap = HashMap<String, String>()
                rHashMap["type"] = ""
                CommandMonitor.sendMessage(Gson().toJson(rHashMap))
            }
        }
        _uiState.update { currentUiState ->
            currentUiState.copy(
                isSync = isSync)
        }
    }

    /**
     * Replaces the entry with the same timeId at the first match's position, or appends the timer
     * when none matches. It then writes the whole list as JSON under the timerList key that
     * createTempTimers reads.
     */
    fun confirmTimeInfo(timerInfo: TimeInfo) {
        val map = uiState.value.timerList.map { it.timeId }
        val list = uiState.value.timerList.toMutableList()
        if(map.indexOf(timerInfo.timeId) != -1){
            list[map.indexOf(timerInfo.timeId)]  = timerInfo
        }else{
            list.add(timerInfo)
        }
        var timerListString by SPreference("timerList", "")
        timerListString = Gson().toJson(list)
        // Editing the selected timer stops it and clears the selection, so the screen is left with
        // no selected timer and a finished state. Editing any other timer leaves isRun and
        // isFinish as they were.
        val stopped = stopIfSelected(timerInfo)
        _uiState.update { currentUiState ->
            currentUiState.copy(
                timerList = list,
                isRun = currentUiState.isRun && !stopped,
                isFinish = currentUiState.isFinish || stopped,
                selectTimeId = if(currentUiState.selectTimeId?.timeId == timerInfo.timeId){
                    null
                }else{
                    currentUiState.selectTimeId
                }
            )
        }
    }

    /** Stops the countdown and its sound when timerInfo is the selected timer, and tells whether it was. */
    private fun stopIfSelected(timerInfo: TimeInfo): Boolean {
        if (uiState.value.selectTimeId?.timeId != timerInfo.timeId) return false
        CountDownTimerUtil.StopCountDown()
        mediaPlayer?.seekTo(0)
        mediaPlayer?.pause()
        return true
    }

    /**
     * Removes the first entry with timerInfo's timeId; when none matches, the list is written back
     * unchanged. Deleting the selected timer stops it and clears the selection, as confirmTimeInfo
     * does.
     */
    fun deleteTimeInfo(timerInfo: TimeInfo) {
        val map = uiState.value.timerList.map { it.timeId }
        val list = uiState.value.timerList.toMutableList()
        if(map.indexOf(timerInfo.timeId) != -1){
            list.removeAt(map.indexOf(timerInfo.timeId))
        }
        var timerListString by SPreference("timerList", "")
        timerListString = Gson().toJson(list)
        val stopped = stopIfSelected(timerInfo)
        _uiState.update { currentUiState ->
            currentUiState.copy(
                timerList = list,
                isRun = currentUiState.isRun && !stopped,
                isFinish = currentUiState.isFinish || stopped,
                selectTimeId = if(currentUiState.selectTimeId?.timeId == timerInfo.timeId){
                    null
                }else{
                    currentUiState.selectTimeId
                }
            )
        }
    }

    /**
     * Pauses the clip, stops the countdown and sends a message with an empty type whether or not
     * sync is on.
     */
    fun close() {
        uiState.value.mediaPlayer?.seekTo(0)
        uiState.value.mediaPlayer?.pause()
        CountDownTimerUtil.getDefault().countDownTimer.toStop()
        uiState.value.selectTimeId?.let {
            // Calling selectTime twice on the selected timer first deselects it and then selects
            // it again. This leaves it selected, with newInstance run again and the display back
            // at its full duration.
            selectTime(it)
            selectTime(it)
            val rHashMap = HashMap<String, String>()
            rHashMap["type"] = ""
            CommandMonitor.sendMessage(Gson().toJson(rHashMap))
        }
        // isFinish true sends the next startOrPause down its fresh-start branch.
        _uiState.update { currentUiState ->
            currentUiState.copy(
                isRun = false,
                isFinish = true,
                millisUntilFinished = 0L
            )
        }
        // The screen is gone (TimerEditDisposable), and the view model with it.
        mediaPlayer?.release()
        mediaPlayer = null
    }
    /**
     * Works like close() but keeps the player. It sends startOrStop 3 with the full countDown, and
     * only while sync is on.
     */
    fun resetTimer() {
        uiState.value.mediaPlayer?.seekTo(0)
        uiState.value.mediaPlayer?.pause()
        CountDownTimerUtil.getDefault().countDownTimer.toStop()
        uiState.value.selectTimeId?.let {
            // Same deselect-and-reselect pair as in close(), restoring the full-duration display.
            selectTime(it)
            selectTime(it)
            val rHashMap = HashMap<String, String>()
            rHashMap["type"] = "Timer"
            rHashMap["startOrStop"] = "3"
            rHashMap["currentTime"] = it.countDown.toString()
            if(uiState.value.isSync) CommandMonitor.sendMessage(Gson().toJson(rHashMap))
        }
        _uiState.update { currentUiState ->
            currentUiState.copy(
                isRun = false,
                isFinish = true,
                millisUntilFinished = 0L
            )
        }
    }

    /**
     * Chooses one of four paths from the state before isRun flips. Running and unfinished pauses.
     * Running and finished only clears isRun. Stopped and finished starts fresh. Stopped and
     * unfinished resumes. Each call also copies the view model's player into the state.
     */
    fun startOrPause() {
        if(_uiState.value.selectTimeId == null) return
        _uiState.update { currentUiState ->
            currentUiState.copy(
                isRun = !currentUiState.isRun,
                isFinish = if(currentUiState.isRun && !currentUiState.isFinish){
                    // A pause keeps isFinish and the last ticked millisUntilFinished, so the next
                    // call resumes from there. The message carries startOrStop 2 with that value.
                    CountDownTimerUtil.StopCountDown()
                    mediaPlayer?.pause()
                    val rHashMap = HashMap<String, String>()
                    rHashMap["type"] = "Timer"
                    rHashMap["startOrStop"] = "2"
                    rHashMap["currentTime"] = currentUiState.millisUntilFinished.toString()
                    if(currentUiState.isSync) CommandMonitor.sendMessage(Gson().toJson(rHashMap))
                    currentUiState.isFinish
                }else if(currentUiState.isRun){
                    currentUiState.isFinish
                }else if(currentUiState.isFinish){
                    // A fresh start counts the full countDown, and isFinish becomes false so later
                    // calls pause or resume.
                    CountDownTimerUtil.StartToCountDown(currentUiState.selectTimeId!!.countDown, countDownTimerListener)
                    val rHashMap = HashMap<String, String>()
                    rHashMap["type"] = "Timer"
                    rHashMap["startOrStop"] = "1"
                    rHashMap["currentTime"] = currentUiState.selectTimeId!!.countDown.toString()
                    if(currentUiState.isSync) CommandMonitor.sendMessage(Gson().toJson(rHashMap))
                    false
                }else{
                    // A resume replays the clip only when it was paused in its last 13 s, and only
                    // for timers over 13000 ms, so short timers stay silent when resumed.
                    if(currentUiState.millisUntilFinished / 1000 <= 13 && currentUiState.selectTimeId!!.countDown > 13000 && mediaPlayer?.isPlaying == false){
                        mediaPlayer?.start()
                    }
                    // A resume restarts from the ms left at the pause, for example 42000 of a
                    // 60000 ms timer.
                    CountDownTimerUtil.StartToCountDown(currentUiState.millisUntilFinished, countDownTimerListener)
                    val rHashMap = HashMap<String, String>()
                    rHashMap["type"] = "Timer"
                    rHashMap["startOrStop"] = "1"
                    rHashMap["currentTime"] = currentUiState.millisUntilFinished.toString()
                    if(currentUiState.isSync) CommandMonitor.sendMessage(Gson().toJson(rHashMap))
                    currentUiState.isFinish
                },
                mediaPlayer = mediaPlayer
            )
        }
    }
    /**
     * Choosing the selected timer again deselects it and shows zero; any other timer becomes
     * selected and shows its full countDown. newInstance runs on both paths with the chosen
     * timer's duration.
     */
    fun selectTime(timerInfo: TimeInfo) {
        CountDownTimerUtil.newInstance(timerInfo.countDown, 10)
        _uiState.update { currentUiState ->
            currentUiState.copy(
                selectTimeId = if(currentUiState.selectTimeId?.timeId == timerInfo.timeId){
                    null
                }else{
                    timerInfo
                },
                leftTimeFormatedStrings = if(currentUiState.selectTimeId?.timeId == timerInfo.timeId){
                    CountDownTimerUtil.getLeftTimeFormatedStrings(0L)
                }else{
                    CountDownTimerUtil.getLeftTimeFormatedStrings(timerInfo.countDown)
                }
            )
        }
    }
}

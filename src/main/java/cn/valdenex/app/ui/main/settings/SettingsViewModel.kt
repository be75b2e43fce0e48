/*
 * Exposes the settings screen as a StateFlow of SettingsState, and every change replaces it with a
 * copy via update. fetchData fills in the privacy policy. pcLogout sends a LogOut command, marks
 * loading, then checks the user's login status five seconds later to set either the success or the
 * error flag. showCloseDialog toggles the dialog and clears both result flags. logout ends the
 * session, then routes to the login screen.
 */
package cn.valdenex.app.ui.main.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.valdenex.app.logic.UserManager
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.main.MainEmptyRouter
import cn.valdenex.app.ui.main.MainRouter
import cn.valdenex.app.util.toast
import com.google.gson.Gson
import com.z.pusher.util.CommandMonitor
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val userManager: UserManager,
    val router: MainRouter = MainEmptyRouter
) : ViewModel() {
    private val _state = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> = _state
    val userInfo = userManager.userInfo

    suspend fun fetchData() {
        // A failed lookup returns silently, leaving any earlier policy text in state.
        val privacyPolicy = userManager.userRepository.privacyPolicy().getOrNull() ?: return
        _state.update { it.copy(privacyPolicy = privacyPolicy) }
    }

    fun showCloseDialog(isShow: Boolean) {
        // Both result flags are reset so that opening or closing the dialog does not show a stale
        // logout result.
        _state.update {
            it.copy(
                isShowCloseDialog = isShow,
                isShowPCLogoutSuccess = false,
                isShowPCLogoutError = false
            )
        }
    }

    fun pcLogout() {
        // A second tap while a check is pending only shows a toast, so neither a second command
        // nor a second status check goes out.
        if (_state.value.isLoading) {
            toast("PC端正在退出中...")
            return
        }
        val data = hashMapOf("type" to "LogOut")
        CommandMonitor.sendMessage(Gson().toJson(data))
        try {
            // Loading is set before scheduling, so the guard above blocks repeats during the
            // five-second wait.
            _state.update { it.copy(isLoading = true) }
            // After 5 seconds, check the device status to see whether the PC side logged out
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The timer is one-shot: cancelling it lets its background thread finish, and
                    // the state work then moves into viewModelScope.
                    timer.cancel()
                    viewModelScope.launch {
                        val userService = userInfo.value?.teacherId

                        val status = userService?.let { userManager.userRepository.status(it).getOrNull() }
                        // Only status "2" counts as failure; no user or a failed status lookup
                        // reports success.
                        if (status?.loginStatus == "2"){
                            _state.update { it.copy(isLoading = false,isShowPCLogoutError = true) }
                            return@launch
                        }
                        _state.update { it.copy(isLoading = false,isShowPCLogoutSuccess = true) }

                    }

                }
            }, 5000)
        } catch (e: Exception) {
            e.printStackTrace()
            _state.update { it.copy(isLoading = false) }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // Logout finishes before navigation, so the login screen opens without a session.
            userManager.logout()
            router.navigate(Route.Login)
        }
    }

    val task = null

}

/*
 * Models a server reply and turns it into a Result: code 200 yields the body, anything else an
 * ApiException. A reply with code 0 and no msg also clears the in-memory token, blanks the stored
 * token and sends the router to the login route.
 */
package cn.valdenex.app.data.network

import cn.valdenex.app.MainActivity
import cn.valdenex.app.MyApplication
import cn.valdenex.app.data.settings.getSettingsDataStore
import cn.valdenex.app.ui.Route
import com.google.gson.annotations.SerializedName
import gc.UserDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

data class ApiResponse<T>(
    val code: Int,
    val msg: String?,
    val status: String?,
    @SerializedName("data")
    val body: T
) {
    fun check(): Result<T> {
        return if (code == 200) {
            Result.success(body)
        } else {
            if (code == 0 && msg == null) {
                UserDao.token = ""
                // The saved token goes too, so the next start asks for a login.
                CoroutineScope(Dispatchers.IO).launch {
                    // This runs as a fire-and-forget IO coroutine, so check returns before the
                    // stored token is cleared.
                    MyApplication.app.getSettingsDataStore().updateData { it.toBuilder().setToken("").build() }
                }

                // 回到登录页面
                MainActivity.state?.router?.navigate(Route.Login)
            }

            Result.failure(ApiException(this))
        }
    }
}

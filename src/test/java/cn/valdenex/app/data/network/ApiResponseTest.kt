/*
 * Checks how ApiResponse.check turns a reply into a Result. Code 200 gives the body. Any other
 * code fails with the second argument as the message, else the third, else 网络错误. Code 0 without a
 * message also ends the session: UserDao.token is emptied at once and the stored token afterwards.
 */
package cn.valdenex.app.data.network

import android.app.Application
import cn.valdenex.app.MyApplication
import cn.valdenex.app.data.settings.getSettingsDataStore
import androidx.test.core.app.ApplicationProvider
import gc.UserDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiResponseTest {
    /**
     * This gives null when check succeeded, so a passing response never matches an expected
     * message.
     */
    private fun message(response: ApiResponse<String?>) = response.check().exceptionOrNull()?.message

    @Test
    fun code200IsTheBody() {
        assertEquals("ok", ApiResponse(200, null, null, "ok").check().getOrNull())
    }

    @Test
    fun otherCodesFailWithMsgElseStatusElseAFixedText() {
        assertEquals("密码错误", message(ApiResponse(500, "密码错误", "FAIL", null)))
        assertEquals("FAIL", message(ApiResponse(500, null, "FAIL", null)))
        assertEquals("网络错误", message(ApiResponse(500, null, null, null)))
    }

    @Test
    fun code0WithoutMsgEndsTheSession() = runBlocking {
        cn.valdenex.app.MainActivity.state = null // an earlier test's app state: its back stack is gone
        // The settings store is reached through MyApplication.app here, so it is set to the test's
        // context first.
        MyApplication.app = ApplicationProvider.getApplicationContext()
        val store = MyApplication.app.getSettingsDataStore()
        store.updateData { it.toBuilder().setToken("abc").build() }
        UserDao.token = "abc"

        assertEquals("网络错误", message(ApiResponse(0, null, null, null)))

        assertEquals("", UserDao.token)
        // The saved token is cleared in the background.
        withTimeout(5000) { store.data.first { it.token.isEmpty() } }
        // This makes runBlocking return Unit, so the test method stays void as JUnit needs.
        Unit
    }
}

/*
 * Checks that SPreference delegates return their defaults, keep assigned string and boolean values
 * for a new delegate on the same key, and write to the same preferences that getPreference
 * returns.
 */
package cn.valdenex.app.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SPreferenceTest {
    @Before
    fun setUp() {
        // The context has to be set before any delegate is read or written.
        SPreference.setContext(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun stringAndBooleanValuesAreKept() {
        // The first reads must return the defaults, so both keys start unset in each test's new
        // application.
        var account by SPreference("account", "")
        var autoPlay by SPreference("isAutoPlay", false)
        assertEquals("", account)
        assertEquals(false, autoPlay)

        account = "t001"
        autoPlay = true

        val again by SPreference("account", "")
        val autoPlayAgain by SPreference("isAutoPlay", false)
        assertEquals("t001", again)
        assertEquals(true, autoPlayAgain)
        // Java callers read the same file.
        assertEquals("t001", SPreference.getPreference().getString("account", null))
    }
}

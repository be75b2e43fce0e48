/*
 * Checks that context.getDatabase() gives every caller the same instance, and that a teacher
 * inserted through useInfoDao is read back through a later call. The plain Application keeps the
 * app's own application class out of the test.
 */
package cn.valdenex.app.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import cn.valdenex.app.data.user.UserInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    @Test
    fun oneDatabaseServesEveryCallerAndKeepsTheTeacher() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val database = context.getDatabase()
        assertSame(database, context.getDatabase())

        database.useInfoDao().insert(UserInfo(0, "王老师", "", "一中", "13800000000", "T1"))

        // get() is a Flow: first() takes its first emission, which is null when no row is stored.
        assertEquals("T1", context.getDatabase().useInfoDao().get().first()?.teacherId)
    }
}

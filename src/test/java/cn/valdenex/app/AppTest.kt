@file:OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)

package cn.valdenex.app

import android.app.Application
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.valdenex.app.android.Environment
import cn.valdenex.app.android.EnvironmentKind
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.settings.settingsDataStore
import gc.UserDao
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.server.Server

/**
 * Runs the program as the host would: the replacement server on a local port, the app's settings
 * pointing at it (environment PRODUCTION with that base_url, a token if given), then MainActivity.
 * The port is picked once per test JVM and reused, as the Java screens' RetrofitHelper keeps the
 * first base URL it reads; every test gets a freshly seeded server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule(effectContext = StandardTestDispatcher())

    lateinit var server: Server
    private var scenario: ActivityScenario<MainActivity>? = null
    val context: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = Server.start(port)
        port = server.port()
        UserDao.token = ""
        UserDao.userInfo = null
    }

    @After
    fun stopServer() {
        scenario?.close()
        server.stop()
    }

    /**
     * Writes the app's settings DataStore (files/datastore/settings.pb, through SettingsSerializer).
     * The store is written through its own instance: it lives as long as the JVM, while Robolectric
     * gives each test a new files directory.
     */
    fun settings(token: String = "") = runBlocking {
        context.settingsDataStore.updateData {
            SettingPreferences.newBuilder().setToken(token)
                .setEnvironment(Environment.newBuilder().setKind(EnvironmentKind.PRODUCTION).setBaseUrl(server.baseUrl()))
                .build()
        }
    }

    /** Points the settings at the server, then starts MainActivity. */
    fun launch(token: String = ""): ActivityScenario<MainActivity> {
        settings(token)
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    /** Waits (the main looper running) until a node shows the text. */
    fun waitForText(text: String, timeout: Long = 10_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    companion object {
        private var port = 0
    }
}

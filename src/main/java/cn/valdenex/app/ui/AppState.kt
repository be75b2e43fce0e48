package cn.valdenex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.datastore.core.DataStore
import androidx.navigation.NavHostController
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.LocalDatabase
import cn.valdenex.app.data.ServiceProvider
import cn.valdenex.app.logic.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** 应用状态管理。 */
class AppState(
    private val coroutineScope: CoroutineScope,
    val navController: NavHostController,
    database: LocalDatabase,
    private val dataStore: DataStore<SettingPreferences>,
) {
    val router = NavRouter(navController)

    private val useInfoDao = database.useInfoDao()

    /**
     * Dropping repeated equal settings avoids rebuilding the service provider and user manager
     * when an unchanged value is emitted again.
     */
    private val snapshotFlow =
        AppStateSnapshotFlow(dataStore.data.distinctUntilChanged(), this)

    /**
     * 应用状态快照。
     *
     * @return 状态快照。
     */
    @Composable
    fun snapshot(): State<AppStateSnapshot> =
        // Remembered, so recompositions do not build another provider and user manager each time.
        snapshotFlow.collectAsState(remember { emptySnapshot() })

    /**
     * Shown until the data store's flow first emits: the stored settings, read at once, so that the
     * screens the splash opens before that emission (their view models keep the snapshot they are
     * built with) already reach the stored server with the stored token.
     */
    private fun emptySnapshot() = snapshot(runBlocking { dataStore.data.first() })

    /**
     * Every call creates a new ServiceProvider and UserManager, so snapshots share no service
     * instances.
     */
    fun snapshot(settings: SettingPreferences): AppStateSnapshot =
        ServiceProvider(settings).let {
            AppStateSnapshot(
                settings,
                it,
                UserManager(coroutineScope, useInfoDao, dataStore, it.userRepository),
            )
        }
}

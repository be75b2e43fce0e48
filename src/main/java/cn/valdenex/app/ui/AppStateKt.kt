/*
 * Builds one AppState and keeps it across recompositions. By default it uses the composition's
 * coroutine scope, a remembered nav controller, and the current context's database and settings
 * data store. Callers may pass their own.
 */
@file:JvmName("AppStateKt")

package cn.valdenex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.core.DataStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.LocalDatabase
import cn.valdenex.app.data.getDatabase
import cn.valdenex.app.data.settings.getSettingsDataStore
import kotlinx.coroutines.CoroutineScope

/**
 * If any argument changes identity, a new AppState is built with a fresh router and snapshot flow.
 * The old AppState is dropped.
 */
@Composable
fun rememberAppState(
    scope: CoroutineScope = rememberCoroutineScope(),
    controller: NavHostController = rememberNavController(),
    database: LocalDatabase = LocalContext.current.getDatabase(),
    store: DataStore<SettingPreferences> = LocalContext.current.getSettingsDataStore(),
) = remember(scope, controller, database, store) { AppState(scope, controller, database, store) }

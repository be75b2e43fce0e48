/*
 * Exposes the settings DataStore, stored in settings.pb through SettingsSerializer, both as a
 * Context extension property and as a function that returns the same instance.
 */
package cn.valdenex.app.data.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import cn.valdenex.app.android.SettingPreferences

val Context.settingsDataStore: DataStore<SettingPreferences> by dataStore(
    fileName = "settings.pb",
    serializer = SettingsSerializer
)

// The property's getter already takes the JVM name getSettingsDataStore.
@JvmName("obtainSettingsDataStore")
fun Context.getSettingsDataStore(): DataStore<SettingPreferences> = settingsDataStore

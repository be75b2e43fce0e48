/*
 * Turns upstream values into snapshots through AppState and forwards them downstream.
 */
package cn.valdenex.app.ui

import cn.valdenex.app.android.SettingPreferences
import kotlinx.coroutines.flow.FlowCollector

/** 应用状态快照数据流收集器。 */
internal class AppStateSnapshotFlowCollector<T>(
    private val collector: FlowCollector<AppStateSnapshot>,
    private val state: AppState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any non-SettingPreferences value throws ClassCastException here.
        state.snapshot(value as SettingPreferences).let { collector.emit(it) }
    }
}

/*
 * Exposes settings emissions as a flow of AppStateSnapshot. Every settings value becomes a newly
 * built snapshot.
 */
package cn.valdenex.app.ui

import cn.valdenex.app.android.SettingPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 应用状态快照数据流。 */
internal class AppStateSnapshotFlow(
    private val flow: Flow<SettingPreferences>,
    private val state: AppState,
) : Flow<AppStateSnapshot> {
    override suspend fun collect(collector: FlowCollector<AppStateSnapshot>) {
        // Each collection re-collects the settings flow through a new wrapping collector.
        flow.collect(AppStateSnapshotFlowCollector(collector, state))
    }
}

package cn.valdenex.app.ui

import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.ServiceProvider
import cn.valdenex.app.logic.UserManager

/**
 * 应用状态快照。
 *
 * @property settings 应用设置。
 * @property service 服务提供者。
 * @property userManager 用户管理者。
 */
data class AppStateSnapshot(
    val settings: SettingPreferences,
    val service: ServiceProvider,
    val userManager: UserManager,
)

package cn.valdenex.app.ui.main

import cn.valdenex.app.data.screen.DevicesVersion
import cn.valdenex.app.data.user.UserInfo

/**
 * Private, so callers see only MainScreenState. Its var fields change in place without copy().
 */
private data class UIState(
    override val tab: MainScreenTab = MainScreenTab.CLOUD_COURSE,
    override val user: UserInfo? = null,
    override var ipAddress: String = "",
    override var devicesVersion: DevicesVersion? = null,
    override var showUpdateDialog: Boolean = false,
    override var showUpdateProgressDialog: Boolean = false,
    override var downloadProgress: Int = 0,
    override var interceptFlag: Boolean = false
) : MainScreenState {

    /**
     * Returns this, typed as the interface.
     */
    fun cast(): MainScreenState = this
}

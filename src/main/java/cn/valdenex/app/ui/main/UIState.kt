package cn.valdenex.app.ui.main

import cn.valdenex.app.data.screen.DevicesVersion
import cn.valdenex.app.data.user.UserInfo

/**
 * Internal, so the view model can copy it; callers see only MainScreenState. Its var fields change in place without copy().
 */
internal data class UIState(
    override val tab: MainScreenTab = MainScreenTab.CLOUD_COURSE,
    override val user: UserInfo? = null,
    override var ipAddress: String = "",
    override var devicesVersion: DevicesVersion? = null,
    override var showUpdateDialog: Boolean = false,
    override var showUpdateProgressDialog: Boolean = false,
    override var downloadProgress: Float = 0f,
    override var interceptFlag: Boolean = false
) : MainScreenState {

    /**
     * Returns this, typed as the interface.
     */
    fun cast(): MainScreenState = this
}

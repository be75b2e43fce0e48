/*
 * Declares the main screen's state: tab, user and download progress are read-only, while the
 * dialog flags, address, device version and interceptFlag can be set.
 */
package cn.valdenex.app.ui.main

import cn.valdenex.app.data.screen.DevicesVersion
import cn.valdenex.app.data.user.UserInfo

interface MainScreenState {

    val tab: MainScreenTab

    val user: UserInfo?

    var showUpdateDialog: Boolean

    var showUpdateProgressDialog: Boolean

    var ipAddress: String
    var devicesVersion: DevicesVersion?

    val downloadProgress: Float

    var interceptFlag: Boolean
}

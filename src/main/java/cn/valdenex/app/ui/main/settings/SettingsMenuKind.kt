/*
 * Names the kinds of entries that the settings menu can hold.
 */
package cn.valdenex.app.ui.main.settings

enum class SettingsMenuKind {
    CHANGE_PASSWORD,
    DOWNLOAD_MANAGEMENT,
    PRIVACY,
    HELP,
    PC_LOGOUT,
}

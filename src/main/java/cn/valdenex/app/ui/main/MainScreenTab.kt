/*
 * Lists the three tabs the main screen can select between.
 */
package cn.valdenex.app.ui.main

enum class MainScreenTab {

    CLOUD_COURSE,
    CLASS_MANAGEMENT,
    SETTINGS,
}

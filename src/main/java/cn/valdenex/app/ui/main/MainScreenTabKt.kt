/*
 * Maps each tab to its route; a new tab won't compile until it is mapped here.
 */
package cn.valdenex.app.ui.main

val MainScreenTab.route: MainRoute
    get() = when (this) {
        MainScreenTab.CLOUD_COURSE -> MainRoute.CloudCourse
        MainScreenTab.CLASS_MANAGEMENT -> MainRoute.Grade
        MainScreenTab.SETTINGS -> MainRoute.Settings
    }

/*
 * Navigates to a route after first popping the back stack down to the graph's start destination.
 */
package cn.valdenex.app.util

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

fun NavController.pushAndPop(path: String) {
    this.navigate(path) {
        // 弹出到图表起始目的地
        popUpTo(this@pushAndPop.graph.findStartDestination().id) {
            // Saving the popped state lets restoreState bring it back later.
            saveState = true
        }
        launchSingleTop = true // 避免相同目标的多个副本
        restoreState = true // 恢复所选项目的状态
    }
}

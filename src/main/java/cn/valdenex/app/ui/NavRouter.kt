/*
 * Passes Router calls to a NavController.
 */
package cn.valdenex.app.ui

import androidx.navigation.NavController

class NavRouter(private val navController: NavController) : Router {
    // 路由自带导航方式时优先使用，否则按路径导航。
    override fun navigate(route: Route) =
        if (route.navigate != null) {
            // The route's own lambda gets the controller and the route path.
            route.navigate.invoke(navController, route.path)
        } else {
            navController.navigate(route.path)
        }

    override fun navigate(path: String) {
        navController.navigate(path)
    }

    override fun pop() {
        // The Boolean result is ignored, so popping an empty back stack does nothing.
        navController.popBackStack()
    }
}

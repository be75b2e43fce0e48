/*
 * Splits navigation between two levels. Route objects, and path or pop calls marked global, go to
 * the wrapped Router. MainRoute, plain path and unflagged pop calls drive the local NavController.
 */
package cn.valdenex.app.ui.main

import androidx.navigation.NavController
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.Router

class MainNavRouter(
    private val router: Router,
    private val navController: NavController,
) : MainRouter {
    override fun navigate(route: Route) {
        router.navigate(route)
    }

    override fun navigate(route: MainRoute) {
        val navigationProcess = route.navigate
        // A MainRoute may carry its own navigate function, which receives the controller and path;
        // without one, the path is navigated directly.
        if (navigationProcess != null) {
            navigationProcess(navController, route.path)
        } else {
            navController.navigate(route.path)
        }
    }

    override fun navigate(path: String) {
        navController.navigate(path)
    }

    override fun navigate(path: String, global: Boolean) {
        if (global) {
            router.navigate(path)
        } else {
            navController.navigate(path)
        }
    }

    override fun pop() {
        navController.popBackStack()
    }

    override fun pop(global: Boolean) {
        if (global) {
            router.pop()
        } else {
            pop()
        }
    }
}

/*
 * Provides a singleton MainRouter whose every navigate and pop overload does nothing, so calls
 * through it have no effect.
 */
package cn.valdenex.app.ui.main

import cn.valdenex.app.ui.Route

object MainEmptyRouter : MainRouter {
    override fun navigate(route: Route) {
    }

    override fun navigate(route: MainRoute) {
    }

    override fun navigate(path: String) {
    }

    override fun navigate(path: String, global: Boolean) {
    }

    override fun pop() {
    }

    override fun pop(global: Boolean) {
    }

}

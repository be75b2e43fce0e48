/*
 * A no-argument callback that calls pop on the given router.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.ui.main.MainRouter

private class ToolbarPopAction(private val router: MainRouter) : () -> Unit {
    override fun invoke() {
        router.pop()
    }

}

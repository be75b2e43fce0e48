/*
 * A Router whose navigate and pop calls all do nothing.
 */
package cn.valdenex.app.ui

/** 不执行任何导航的路由。 */
object EmptyRouter : Router {
    override fun navigate(route: Route) = Unit

    override fun navigate(path: String) = Unit

    override fun pop() = Unit
}

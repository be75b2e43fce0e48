package cn.valdenex.app.ui

/** 路由导航。 */
interface Router {
    /**
     * 导航到指定路由。
     *
     * @param route 路由。
     */
    fun navigate(route: Route)

    /**
     * 导航到指定路由路径。
     *
     * @param path 路由路径。
     */
    fun navigate(path: String)

    /** 返回上一页。 */
    fun pop()
}

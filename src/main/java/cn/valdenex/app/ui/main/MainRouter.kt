/*
 * Extends Router with MainRoute navigation and with path and pop calls that choose global or
 * local.
 */
package cn.valdenex.app.ui.main

import cn.valdenex.app.ui.Router

interface MainRouter :Router{
    fun navigate(route: MainRoute)

    fun navigate(path:String,global:Boolean)

    fun pop(global: Boolean=false)
}

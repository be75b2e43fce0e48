/*
 * Extends the shared add-class state with an optional list of classes.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.NamedValue

interface JoinClassState : AddClassState {
    val classes: List<NamedValue>?
}

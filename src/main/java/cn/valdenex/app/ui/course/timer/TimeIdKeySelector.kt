/*
 * Keys grid items by timeId alone, ignoring the index. Lazy grid keys must be unique, so timeIds
 * must not repeat.
 */
package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

internal object TimeIdKeySelector : (Int, TimeInfo) -> Any? {
    override fun invoke(p1: Int, item: TimeInfo): Any? =
        item.timeId
}

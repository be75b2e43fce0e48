/*
 * Turns an index-and-item key function into an index-only one by fetching the item from items.
 */
package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: TimeInfo) -> Any?, private val items: List<TimeInfo>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? =
        key(p1, items[p1])
}

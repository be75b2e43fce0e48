package cn.valdenex.app.ui.course.timer

import cn.valdenex.app.data.course.TimeInfo

/**
 * Throws for an index outside items, otherwise returns null.
 */
class ItemsIndexedTypeLambda(private val items: List<TimeInfo>) : (Int) -> Any? {
    // No content type; the item lookup still checks the index.
    override fun invoke(p1: Int): Any? =
        null.takeIf { items[p1] == null }
}

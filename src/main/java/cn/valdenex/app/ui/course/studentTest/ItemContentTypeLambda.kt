/*
 * Returns null as every position's content type; indexing first throws for out-of-range positions.
 */
package cn.valdenex.app.ui.course.studentTest

import kotlin.Pair
import xxd.pj.bean.StudentVO

internal class ItemContentTypeLambda(private val items: List<Pair<Long, StudentVO?>>): (Int) -> Any? {
    override fun invoke(position: Int): Any? {
        items[position]
        return null
    }
}

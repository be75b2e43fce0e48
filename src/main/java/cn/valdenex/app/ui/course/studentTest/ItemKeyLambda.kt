/*
 * Turns a (position, item) key function into a position-only one by looking the item up.
 */
package cn.valdenex.app.ui.course.studentTest

import kotlin.Pair
import xxd.pj.bean.StudentVO

internal class ItemKeyLambda(private val key: (Int, Pair<Long, StudentVO?>) -> Any, private val items: List<Pair<Long, StudentVO?>>): (Int) -> Any {
    override fun invoke(position: Int): Any = key.invoke(position, items[position])
}

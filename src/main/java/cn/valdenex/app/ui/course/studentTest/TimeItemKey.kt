/*
 * Uses the (time, student) pair itself as key, ignoring the index.
 */
package cn.valdenex.app.ui.course.studentTest

import kotlin.Pair
import xxd.pj.bean.StudentVO

internal object TimeItemKey: (Int, Pair<Long, StudentVO?>) -> Any {
    override fun invoke(index: Int, item: Pair<Long, StudentVO?>): Any = item
}

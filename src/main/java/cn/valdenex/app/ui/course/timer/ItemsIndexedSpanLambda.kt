/*
 * Turns a span function that takes index and item into one that takes only the index. It fetches
 * items[index] and passes the span scope as the receiver.
 */
package cn.valdenex.app.ui.course.timer

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import cn.valdenex.app.data.course.TimeInfo

class ItemsIndexedSpanLambda(
    private val span: LazyGridItemSpanScope.(index: Int, item: TimeInfo) -> GridItemSpan,
    private val items: List<TimeInfo>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan =
        span.invoke(p1, p2, items[p2])
}

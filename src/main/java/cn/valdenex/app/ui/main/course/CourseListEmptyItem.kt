/*
 * Wraps CourseListEmpty as a lazy-list item body and forwards the captured course stack and back
 * callback.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import cn.valdenex.app.data.course.Course

internal class CourseListEmptyItem(
    private val stack: List<Course>,
    private val onPathBack: () -> Unit,
    private val dirty: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if (changed and 81 != 16 || !composer.skipping) {
            // Only bits 25–27 of dirty survive, moved into 0x70, and then 8 is set, so a dirty of
            // 0x2000000 yields 0x18.
            CourseListEmpty(stack, onPathBack, composer, (dirty shr 21 and 0x70) or 8, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

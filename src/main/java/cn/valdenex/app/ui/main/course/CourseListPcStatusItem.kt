/*
 * Wraps PCDeviceStatus as a lazy-list item body and forwards the open courseware name, the class
 * ids and both callbacks taken from the caller.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class CourseListPcStatusItem(
    private val openCoursewareName: String?,
    private val classIds: List<String>,
    private val onClickPCStatus: () -> Unit,
    private val openClass: () -> Unit,
    private val dirty: Int,
    private val dirty1: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The flags merge three masked slices: dirty shr 21 within 0x380, dirty shr 6 within 0xe
        // plus 0x40, and dirty1 shl 9 within 0x1c00. A dirty of 0 with a dirty1 of 1 gives 0x240.
        if (changed and 81 != 16 || !composer.skipping) {
            // Forward the caller's change flags for the captured parameters.
            PCDeviceStatus(
                openCoursewareName,
                classIds,
                onClickPCStatus,
                openClass,
                composer,
                (dirty shr 21 and 0x380) or ((dirty shr 6 and 0xe) or 0x40) or (dirty1 shl 9 and 0x1c00),
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

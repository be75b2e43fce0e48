/*
 * Builds one course row of a lazy list from the item at the given index, casts it to Course and
 * passes it to CourseItem with a fixed 56 dp height. Selection state comes from selectedCourses
 * only in selection mode. The select and menu callbacks are wrapped in remembered lambdas bound to
 * this row's course. Each level checks its change flags first and skips the group when the
 * composer allows it.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.valdenex.app.data.course.Course

class CourseListItemContent(
    private val items: List<Any?>,
    private val selectModel: Boolean,
    private val selectedCourses: Set<Course>,
    private val onClick: (Course) -> Unit,
    private val onSelect: (Course, Boolean) -> Unit,
    private val dirty1: Int,
    private val onMenuClick: (Course, CourseMenuKind) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        sourceInformation(composer, "C145@6504L22:LazyDsl.kt#428nma")
        // When the caller left scope's flag bits empty, they are filled from composer.changed: 4
        // if scope differs from the last composition, 2 if it matches.
        if (changed and 14 == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // The same rule covers index in the bits of 112: 32 when it changed, 16 when it matched.
        if (changed and 112 == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        if (changed and 731 != 146 || !composer.skipping) {
            val item = items[index]
            var itemChanged = changed and 14
            // Every item must be a Course, because any other type throws ClassCastException here.
            val course = item as Course
            if (itemChanged and 112 == 0) {
                itemChanged = itemChanged or if (composer.changed(course)) 32 else 16
            }
            if (itemChanged and 721 != 144 || !composer.skipping) {
                val modifier = Modifier.height(56.dp)
                // isSelected is null outside selection mode, and inside it is true or false
                // depending on membership in selectedCourses.
                val isSelected = if (selectModel) selectedCourses.contains(course) else null
                val onCourseClick = onClick
                composer.startReplaceableGroup(511388516)
                sourceInformation(composer, "C(remember)P(1,2):Composables.kt#9igjgp")
                // The lambda is rebuilt only when onSelect or the course differs, or when nothing
                // has been stored yet. Otherwise recomposition reuses the same instance.
                val selectInvalid = composer.changed(onSelect) or composer.changed(course)
                var rememberedSelect = composer.rememberedValue()
                if (selectInvalid || rememberedSelect == Composer.Empty) {
                    rememberedSelect = { selected: Boolean -> onSelect(course, selected) }
                    composer.updateRememberedValue(rememberedSelect)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val onSelectItem = rememberedSelect as (Boolean) -> Unit
                composer.startReplaceableGroup(511388516)
                sourceInformation(composer, "C(remember)P(1,2):Composables.kt#9igjgp")
                // The menu lambda follows the same rule, keyed on onMenuClick and course.
                val menuInvalid = composer.changed(onMenuClick) or composer.changed(course)
                var rememberedMenu = composer.rememberedValue()
                if (menuInvalid || rememberedMenu == Composer.Empty) {
                    rememberedMenu = { menu: CourseMenuKind -> onMenuClick(course, menu) }
                    composer.updateRememberedValue(rememberedMenu)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                CourseItem(
                    course,
                    modifier,
                    isSelected,
                    null,
                    onCourseClick,
                    onSelectItem,
                    rememberedMenu as (CourseMenuKind) -> Unit,
                    composer,
                    (0xe000 and (dirty1 shl 9)) or ((itemChanged shr 3 and 14) or 0x30),
                    8
                )
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

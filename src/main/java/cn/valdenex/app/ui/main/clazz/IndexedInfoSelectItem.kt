/*
 * Draws one lazy-list row by index, passing InfoSelect the label and id at that index plus the
 * selected id, then a 10 dp spacer.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class IndexedInfoSelectItem(
    private val items: List<String>,
    private val ids: List<String>,
    private val selectId: String,
    private val onSelect: (Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope, index: Int
    ) {
        // Items and ids are read at the same index, so both lists need matching positions.
        val item = items[index]
        // The select callback is remembered per onSelect and index, so recompositions reuse one
        // SelectIndexAction.
        InfoSelect(
            item,
            ids[index],
            selectId,
            remember(onSelect, index) { SelectIndexAction(onSelect, index) }
        )
        Spacer(modifier = Modifier.size(10.dp))
    }

}

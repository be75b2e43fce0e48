/*
 * Shared layout defaults for a student-selection grid: adaptive columns at least 70dp wide, with
 * fixed padding.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.unit.dp

object StudentsSelectGridDefaults {

    val columns = GridCells.Adaptive(70.dp)
    val contentPadding = PaddingValues(horizontal = 20.dp, vertical = 26.dp)

}

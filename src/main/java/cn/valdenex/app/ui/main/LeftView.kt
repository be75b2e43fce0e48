/*
 * Draws a full-height white side column that stacks the caller's header, a fixed 20 dp gap and a
 * LeftMenu built from LeftItem.items. The selected tab and the selection callback pass straight
 * through to LeftMenu.
 */
package cn.valdenex.app.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LeftView(
    selected: MainScreenTab,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit = { },
    onSelected: (MainScreenTab) -> Unit = { },
) {
    // remember keeps the same list reference across recompositions instead of reading
    // LeftItem.items on each pass.
    val list = remember { LeftItem.items }
    Column(
        modifier = modifier
            .background(Color.White)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        header()
        Spacer(modifier = Modifier.size(20.dp))
        LeftMenu(selected, list, onSelected)
    }
}

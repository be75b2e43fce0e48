/*
 * Draws a full-height, horizontally centred column of navigation entries with a scan shortcut
 * pinned at its bottom. Each LeftItem becomes a LeftItemView, highlighted when its tab equals the
 * selected tab passed in. Tapping an entry hands its tab back through onSelected, so the caller
 * holds the selection and must pass the new value back in for the highlight to move. The scan row
 * starts ScanningCodeActivity from the activity held in MainActivity.act.
 */
package cn.valdenex.app.ui.main

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import gc.scanning.ScanningCodeActivity

@Composable
fun LeftMenu(
    selected: MainScreenTab,
    tabs: List<LeftItem>,
    onSelected: (MainScreenTab) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .selectableGroup()
            .fillMaxHeight()
            .padding(horizontal = 26.dp, vertical = 26.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        tabs.forEach {
            // Selection is tested by equality of MainScreenTab values, so two items sharing one
            // tab would both show as selected.
            LeftItemView(item = it, selected = it.tab == selected) { onSelected(it.tab) }
        }

        // The weighted spacer takes all leftover height, which pushes the scan row to the bottom
        // of the column.
        Spacer(Modifier.weight(1f))

        Row(
            Modifier
                .height(48.dp)
                .fillMaxWidth()
                .clickable {
                    val scanIntent = Intent(
                        MainActivity.act,
                        ScanningCodeActivity::class.java
                    )
                    MainActivity.act?.startActivity(
                        scanIntent
                    )
                }
                .padding(start = 48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(R.mipmap.ic_scanning),
                null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = "扫一扫",
                color = AppColor.x666,
                fontSize = 13.sp
            )
        }
    }
}

/*
 * Provides two layout pieces for a dark course screen: an app bar with a back button and an
 * optional sync switch, and a two-pane area. Neither piece keeps state. The switch image is chosen
 * from isSync, and a tap only calls onClickSync, so the caller must update isSync for the switch
 * to change. The functional area puts a fixed-ratio left box beside a column that takes the
 * remaining width. Both are filled by caller-supplied slots that default to empty content.
 */
package cn.valdenex.app.ui.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import cn.valdenex.app.android.R
import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.view.BackButton
import cn.valdenex.app.view.FlatAppBar

@Composable
fun DiabloAppBar(
    modifier: Modifier = Modifier,
    backText: String,
    isSync: Boolean = false,
    isShowSync: Boolean = true,
    onClickBack: () -> Unit,
    onClickSync: () -> Unit,
) {
    // The back button and the sync controls are placed inside the title slot, and no actions are
    // passed.
    FlatAppBar(
        modifier = modifier,
        backgroundColor = AppColor.XE1E1E,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackButton(onClick = onClickBack, title = {
                    Text(text = backText, color = Color.White)
                }, tintColor = Color.White)
                // The weighted spacer takes the free width, which pushes the sync label and switch
                // to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // When isShowSync is false, only the back button is drawn.
                if (isShowSync) {
                    Text(text = "同屏显示", color = Color.White)
                    // toggleable ignores the new value it is given and just calls onClickSync. The
                    // Checkbox role exposes the checked state taken from isSync.
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(44.dp)
                            .toggleable(
                                value = isSync,
                                role = Role.Checkbox,
                                onValueChange = { onClickSync() }
                            )) {
                        // contentDescription is null because the enclosing toggleable box already
                        // carries the semantics.
                        Image(
                            painter = painterResource(id = if (isSync) R.mipmap.icon_switch_open else R.mipmap.icon_switch_close),
                            contentDescription = null,
                            modifier = Modifier.size(44.dp)
                        )
                    }
                }
            }
        }
    )
}

@Composable
fun DiabloFunctionalArea(
    modifier: Modifier = Modifier,
    leftFun: @Composable BoxScope.() -> Unit = emptyBoxContent,
    rightList: @Composable ColumnScope.() -> Unit = emptyColumnContent
) {
    // The bottom padding is larger than the side padding, and there is none on top.
    Row(
        modifier = modifier
            .background(AppColor.XE1E1E)
            .padding(start = 20.dp, end = 20.dp, bottom = 30.dp),
        verticalAlignment = Alignment.Top
    ) {
        // When height is the limiting side, the box width is the height times the ratio, so a
        // 500dp tall area gives a left box about 282dp wide.
        Box(
            modifier = Modifier
                .aspectRatio(0.5638945f)
                .fillMaxHeight()
                .background(AppColor.X22222),
            content = leftFun
        )
        Spacer(modifier = Modifier.width(20.dp))
        // fillMaxSize takes whatever width is left after the left box and the 20dp spacer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColor.X22222)
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            content = rightList
        )
    }
}

/**
 * These shared empty lambdas are the defaults for both slots, so an area with no slots still draws
 * the two dark panes.
 */
private val emptyColumnContent: @Composable ColumnScope.() -> Unit = { }

private val emptyBoxContent: @Composable BoxScope.() -> Unit = { }


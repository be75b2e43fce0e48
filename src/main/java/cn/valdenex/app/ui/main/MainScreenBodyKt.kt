/*
 * Lays out the main screen as a row: a tab column headed by the user's info, and a box holding the
 * caller's content. Tab clicks go straight to onSelected.
 */
package cn.valdenex.app.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.valdenex.app.data.user.UserInfo

@Composable
fun MainScreenBody(
    tab: MainScreenTab, userInfo: UserInfo?, modifier: Modifier = Modifier,
    onSelected: (MainScreenTab) -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        LeftView(
            selected = tab,
            modifier = Modifier.weight(0.23f),
            header = { LeftHeader(Modifier.padding(top = 64.dp), userInfo) },
            onSelected = onSelected,
        )
        Box(
            Modifier.weight(0.77f),
            contentAlignment = Alignment.TopStart,
            content = content,
        )
    }

}

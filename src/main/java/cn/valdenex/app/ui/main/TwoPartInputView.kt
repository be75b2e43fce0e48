/*
 * Builds a two-part input screen: a small title on a light grey background, then a column holding
 * the caller's items followed by a full-width primary button. The resource-id overload turns both
 * ids into strings with stringResource and passes everything to the String overload, so all layout
 * lives in one place. The items lambda runs in ColumnScope, so callers can use weight or align on
 * their fields.
 */
package cn.valdenex.app.ui.main

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valdenex.app.ui.theme.AppColor
import cn.valdenex.app.util.rgb
import cn.valdenex.app.view.PrimaryButton

/**
 * Shared default, so both overloads give the title 16 dp side and 10 dp vertical padding.
 */
private val defaultTitlePadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)

@Composable
fun TwoPartInputView(
    @StringRes title: Int,
    @StringRes buttonTitle: Int,
    modifier: Modifier = Modifier,
    titlePadding: PaddingValues = defaultTitlePadding,
    verticalArrangement: Arrangement.Vertical = Arrangement.SpaceAround,
    onButtonClick: () -> Unit = {},
    items: @Composable ColumnScope.() -> Unit,
) {
    // Arguments are positional, so their order must match the String overload's parameters
    // exactly.
    TwoPartInputView(
        stringResource(title),
        stringResource(buttonTitle),
        modifier,
        titlePadding,
        verticalArrangement,
        onButtonClick,
        items
    )
}

@Composable
fun TwoPartInputView(
    title: String,
    buttonTitle: String,
    modifier: Modifier = Modifier,
    titlePadding: PaddingValues = defaultTitlePadding,
    verticalArrangement: Arrangement.Vertical = Arrangement.SpaceAround,
    onButtonClick: () -> Unit = {},
    items: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier.background(Color.rgb(0xF8F8F8)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = title,
            modifier = Modifier.padding(titlePadding),
            color = AppColor.onSurface,
            fontSize = 13.sp
        )

        // weight(1f) gives this column all the height left below the title, and
        // verticalArrangement spreads the items and button within that space.
        Column(
            modifier = Modifier
                .padding(start = 32.dp, end = 28.dp)
                .weight(1f),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.Start
        ) {
            // Items are drawn first, so the button always comes last.
            items.invoke(this)
            PrimaryButton(
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
                content = { Text(text = buttonTitle) }
            )
        }
    }
}

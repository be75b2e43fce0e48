/*
 * Holds fixed composable lambdas for the login card: an empty slot, a white 14 sp login label for
 * a row, and a card built with default arguments.
 */
package cn.valdenex.app.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

private val emptyContent: @Composable () -> Unit = {}


/**
 * RowScope receiver lets this label be passed as a row's content.
 */
private val loginLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.login_login), color = Color.White, fontSize = 14.sp)
}


private val defaultLoginCard: @Composable () -> Unit = {
    LoginCard()
}

/*
 * A shared empty composable lambda that draws nothing, for no-op content.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.runtime.Composable

internal val ClassDetailToolbarLambda1: @Composable () -> Unit = {}

/*
 * Holds one shared composable lambda whose body draws nothing.
 */
package cn.valdenex.app.ui.main

import androidx.compose.runtime.Composable

@Suppress("Unused")
internal object ComposableSingletonsLeftViewKt {
    internal val `lambda-1`: @Composable () -> Unit = {}
}

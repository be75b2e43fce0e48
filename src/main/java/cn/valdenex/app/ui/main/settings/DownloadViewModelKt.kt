/*
 * Creates a DownloadUIState holding the given rows, and rebuilds it only when the list differs
 * between recompositions.
 */
package cn.valdenex.app.ui.main.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberDownloadState(list: List<Pair<DownloadItem, DownloadStatusItem>> = listOf()) =
    remember(list){
        DownloadUIState(items = list)
    }

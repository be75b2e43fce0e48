/*
 * Declares a mutable edit flag and download items paired with their status.
 */
package cn.valdenex.app.ui.main.settings

import kotlin.Pair

interface DownloadState {

    var isEdit: Boolean
    var items: List<Pair<DownloadItem, DownloadStatusItem>>
}

/*
 * Holds the download screen's rows paired with a status, the edit-mode flag and the selected
 * items.
 */
package cn.valdenex.app.ui.main.settings

data class DownloadUIState(
    override var items: List<Pair<DownloadItem, DownloadStatusItem>> = emptyList(),
    override var isEdit: Boolean = false,
    var selectList: List<DownloadItem> = emptyList(),
) : DownloadState

/*
 * Pairs one download's status with its progress, stored as a double.
 */
package cn.valdenex.app.ui.main.settings

data class DownloadStatusItem(
    val status: DownloadStatus,
    val progress: Double
)

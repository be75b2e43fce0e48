/*
 * Lists the two states a download entry can be in.
 */
package cn.valdenex.app.ui.main.settings

enum class DownloadStatus {

    DOWNLOADING,
    DOWNLOADED,
}

package cn.valdenex.app.ui.main.settings

/**
 * 下载接口请求结果。
 */
data class DownloadResult(
    /** 下载记录列表（rows 映射） */
    val rows: List<DownloadItem>
)

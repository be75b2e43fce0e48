package cn.valdenex.app.data.course

/**
 * 课件与文件夹搜索请求体。
 */
data class SearchInput(
    val content: String
)

package cn.valdenex.app.data.course

/**
 * 文件夹重命名请求体。
 */
data class FolderRenameInput(
    val fileFolderName: String,
    val fileFolderId: String,
)

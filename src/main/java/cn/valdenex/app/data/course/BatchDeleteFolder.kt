/*
 * One folder entry, by id, in a batch delete request.
 */
package cn.valdenex.app.data.course

data class BatchDeleteFolder(
    val fileFolderId: String
)

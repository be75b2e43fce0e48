/*
 * One file entry, by id, in a batch delete request.
 */
package cn.valdenex.app.data.course

data class BatchDeleteFile(
    val fileId: String
)

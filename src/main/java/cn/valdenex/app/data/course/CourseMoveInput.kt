/*
 * Carries a target folder id and file ids held in one string.
 */
package cn.valdenex.app.data.course

data class CourseMoveInput(
    val fileFolderId: String,
    val fileIds: String
)

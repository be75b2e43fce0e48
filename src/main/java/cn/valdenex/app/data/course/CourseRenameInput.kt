/*
 * Pairs a new file name with the id of the file it renames.
 */
package cn.valdenex.app.data.course

data class CourseRenameInput(
    val fileName: String,
    val fileId: String
)

/*
 * Wraps a single non-null file name as one value.
 */
package cn.valdenex.app.data.course

data class CreateFolderInput(
    val fileName: String
)

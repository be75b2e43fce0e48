/*
 * Immutable data class carrying a single string, fileFloderId, compared by value.
 */
package cn.valdenex.app.data.course

data class FolderDeleteInput(val fileFloderId: String)

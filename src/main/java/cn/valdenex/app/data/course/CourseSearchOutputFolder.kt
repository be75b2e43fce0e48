/*
 * Wraps an optional list of folder entries returned by a name search.
 */
package cn.valdenex.app.data.course

data class CourseSearchOutputFolder(
    val resultData: List<CourseSearchOutputFolderData>?
)

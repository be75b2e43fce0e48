/*
 * Wraps an optional list of file entries returned by a name search.
 */
package cn.valdenex.app.data.course

data class CourseSearchOutputFile(
    val resultData: List<CourseSearchOutputFileData>?
)

/*
 * Holds a list of course file items, which may be absent.
 */
package cn.valdenex.app.data.course

data class AllCourseFileOutput(
    val resultData: List<AllCourseFileItem>?,
)

/*
 * Holds the nullable folder list that AllCourseFilesOutput reads from.
 */
package cn.valdenex.app.data.course

data class AllCourseOutput(
    val resultData: List<AllCourseItem>?
)

/*
 * Holds non-null teacher and course ids as one value.
 */
package cn.valdenex.app.data.course

data class CourseSyncEnd(
    val teacherId: String,
    val courseId: String
)

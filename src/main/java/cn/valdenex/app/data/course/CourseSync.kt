/*
 * Holds non-null teacher, teaching and class ids as one value.
 */
package cn.valdenex.app.data.course

data class CourseSync(
    val teacherId: String,
    val teachingId: String,
    val clazzId: String
)

/*
 * Payload of courseSync and courseSyncEnd, holding course, teacher and class ids plus names.
 */
package cn.valdenex.app.data.course

data class CourseSyncOutput(
    val id: String,
    val teacherId: String,
    val clazzId: String,
    val clazzName: String,
    val teacheringId: String,
    val teacheringName: String,
)

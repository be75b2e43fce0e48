/*
 * Raw info record with every field nullable; the converters in CourseDetailOutput read only id and
 * coursewareName.
 */
package cn.valdenex.app.data.course

data class CourseDetailOutputInfo(
    val contentOfCourses: String?,
    val coursewareName: String?,
    val creationTime: String?,
    val id: String?,
    val keyAndDifficultPoints: String?,
    val teachingObjectives: String?,
    val zvgp_TeachingInformationTable_id: String?
)

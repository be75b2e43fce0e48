/*
 * Holds a course detail's exercise time and an optional intensity name.
 */
package cn.valdenex.app.data.course

data class CourseDetailOutputRelationColumns(
    val exerciseTime: Int,
    val exerciseIntensityName: String?
)

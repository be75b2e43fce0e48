/*
 * Holds one class row: class and grade names, student count, logo and nullable id.
 */
package cn.valdenex.app.data.grade

data class AllUserGradeItem(
    val className: String?,
    val gradeName: String?,
    val numberOfGradeStudents: Int,
    val defaultPictureLogo: String?,
    val clazzId: String?,
)

/*
 * One class row with nullable ids, name and logo and a non-null Int student count.
 */
package cn.valdenex.app.data.grade

data class AllGradeItem(
    val zvgp_ClassInformationTable_id: String?,
    val className: String?,
    val numberOfGradeStudents: Int,
    val defaultPictureLogo: String?,
    val id: String?
)

/*
 * Plain data holder pairing a nullable full name with a nullable student-sheet identifier.
 */
package cn.valdenex.app.data.grade

data class ClassGroupStudent(
    val fullName: String?,
    val zvgp_StudentInformationSheet_id: String?
)

/*
 * Holds one student's fields; StudentDetailOutput reads the class name from the first zvgp_tmhp
 * item.
 */
package cn.valdenex.app.data.grade

data class StudentDetailEntity(
    val fullName: String?,
    val gender: String?,
    val id: String?,
    val classId: String?,
    val studentNumber: Int,
    val zvgp_tmhp: List<StudentDetailOutputItemPhash>
)

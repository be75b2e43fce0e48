/*
 * Turns a record in get_stu_info_by_id, which may be null, into a Student, or returns null.
 */
package cn.valdenex.app.data.grade

import kotlin.collections.getOrNull

data class StudentDetailOutput(
    val get_stu_info_by_id: StudentDetailEntity?
) {
    fun toStudent(): Student? {
        // A missing record or a null id gives null. Other null strings become empty, so an empty
        // zvgp_tmhp list gives a className of "".
        get_stu_info_by_id?.let { i ->
            if (i.id != null) {
                return Student(
                    i.id,
                    i.fullName ?: "",
                    i.gender ?: "",
                    i.zvgp_tmhp.getOrNull(0)?.columns?.className ?: "",
                    i.classId ?: "",
                    i.studentNumber
                )
            }
        }
        return null
    }
}

/*
 * Raw student entry that becomes a NamedValue pairing the student id with the full name.
 */
package cn.valdenex.app.data.grade

import cn.valdenex.app.data.NamedValue

data class ClassGroupOutputZvgpUpdo(
    val columns: ClassGroupStudent?,
    val uuid: String?
) {
    fun toStudents(): NamedValue? {
        val student = columns ?: return null
        // Missing columns or student id give null, and toGroup skips such entries.
        val studentId = student.zvgp_StudentInformationSheet_id ?: return null
        return NamedValue(
            studentId,
            student.fullName.orEmpty()
        )
    }
}

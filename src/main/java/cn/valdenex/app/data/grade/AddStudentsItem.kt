/*
 * One student entry of a request, which can also be built from an AddedStudent.
 */
package cn.valdenex.app.data.grade

data class AddStudentsItem(
    val stuName: String,
    val stuSex: String,
    val stuNo: String?
) {
    /**
     * Copies name, gender and the nullable id field by field.
     */
    constructor(student: AddedStudent) : this(
        stuName = student.name,
        stuSex = student.gender,
        stuNo = student.id
    )
}

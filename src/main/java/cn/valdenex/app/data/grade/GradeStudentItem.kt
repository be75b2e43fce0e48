/*
 * One student row from the roster reply, which can be turned into the Student model. Only the id
 * decides whether a row survives that step.
 */
package cn.valdenex.app.data.grade

data class GradeStudentItem(
    val creationTimeOdvu: String?,  // 创建时间
    val fullName: String?,          // 姓名
    val gender: String?,            // 性别
    val id: String?,                // 学生 ID
    val stateDnyc: String?,         // 状态代码
    val studentNumber: Int,         // 学号
    val zvgp_StudentInformationSheet_id: String?,
    val pictureLogo: String?
) {
    /**
     * A null id gives null, which lets mapNotNull in GradeStudentOutput drop the row. Null name,
     * gender or picture values become empty strings instead.
     */
    fun toStudent(): Student? = id?.let {
        Student(
            id = it,
            name = fullName ?: "",
            gender = gender ?: "",
            image = pictureLogo ?: "",
        )
    }
}

/*
 * Converts raw ungrouped-student records into Student objects.
 */
package cn.valdenex.app.data.grade

/**
 * 未分组的学生列表
 */
data class NoGroupStudentsList(
    val resultData: List<NoGroupStudentsResult>?
) {
    fun toStudents(): List<Student>? {
        // Null resultData returns null; entries lacking an id are dropped.
        return resultData?.mapNotNull {
            // Missing name, gender or picture become empty strings; class fields stay at their
            // defaults.
            it.id?.let { id ->
                Student(
                    id = id,
                    name = it.fullName ?: "",
                    gender = it.gender ?: "",
                    classes = "",
                    classId = "",
                    number = 0,
                    image = it.pictureLogo ?: ""
                )
            }
        }
    }
}

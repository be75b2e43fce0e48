package cn.valdenex.app.data.grade

/**
 * numberOfGradeStudents is the only Int, and every other field is a required String.
 */
data class GradeClassData(
    val classId: String, //班级Id
    val className: String, //班级名称
    val gradeId: String, //年级Id
    val gradeName: String, //年级名称
    val sectionName: String, //学段名称
    val sectionId: String, //学段Id
    val teacherId: String, //老师Id
    val teacherName: String, //老师名称
    val defaultPictureLogo: String, //班级logo
    val numberOfGradeStudents: Int
)

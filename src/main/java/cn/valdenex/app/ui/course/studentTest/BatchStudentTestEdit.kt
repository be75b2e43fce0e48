package cn.valdenex.app.ui.course.studentTest

import xxd.pj.bean.StudentVO

/**
 * 批量修改学生测试结果
 */
data class BatchStudentTestEdit(
    val studentVOS: List<StudentVO>,
    val projectId: String,
    val clazzId: String,
    val teacherId: String,
    val courseId: String,
    val testProjectId: String,
)

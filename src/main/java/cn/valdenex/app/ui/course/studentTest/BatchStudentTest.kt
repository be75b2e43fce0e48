/*
 * Groups several StudentVO records with one project, class, teacher and course id.
 */
package cn.valdenex.app.ui.course.studentTest

import xxd.pj.bean.StudentVO

data class BatchStudentTest(
    val studentVOS: List<StudentVO>,
     val projectId:String,
    val clazzId: String,
    val teacherId: String,
    val courseId: String,
)

/*
 * Forwards a ClassInfo selection to the view model's onStudentGradeSelect method.
 */
package cn.valdenex.app.ui.main.clazz

import cn.valdenex.app.data.grade.ClassInfo

private class StudentGradeSelectHandler(private val viewModel: StudentDetailsEditsViewModel) :
    (ClassInfo) -> Unit {
    override fun invoke(info: ClassInfo) {
        viewModel.onStudentGradeSelect(info)
    }
}

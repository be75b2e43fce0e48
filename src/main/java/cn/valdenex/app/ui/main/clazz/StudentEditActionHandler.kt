/*
 * Forwards each student edit action to the view model's onStudentEditClick as a function object.
 */
package cn.valdenex.app.ui.main.clazz

private class StudentEditActionHandler(private val viewModel: StudentDetailsEditsViewModel) :
    (StudentDetailEditAction) -> Unit {
    override fun invoke(action: StudentDetailEditAction) {
        viewModel.onStudentEditClick(action)
    }
}

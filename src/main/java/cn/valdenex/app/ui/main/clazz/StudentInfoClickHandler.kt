/*
 * Sends a student edit action to the view model's onStudentInfoClick rather than
 * onStudentEditClick.
 */
package cn.valdenex.app.ui.main.clazz

private class StudentInfoClickHandler(private val viewModel: StudentDetailsEditsViewModel) :
    (StudentDetailEditAction) -> Unit {
    override fun invoke(action: StudentDetailEditAction) {
        viewModel.onStudentInfoClick(action)
    }
}

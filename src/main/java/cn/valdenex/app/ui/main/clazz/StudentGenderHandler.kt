/*
 * Forwards a chosen gender to the view model's onStudentGender handler.
 */
package cn.valdenex.app.ui.main.clazz

private class StudentGenderHandler(private val viewModel: StudentDetailsEditsViewModel) :
    (GenderInfo) -> Unit {
    override fun invoke(info: GenderInfo) {
        viewModel.onStudentGender(info)
    }
}

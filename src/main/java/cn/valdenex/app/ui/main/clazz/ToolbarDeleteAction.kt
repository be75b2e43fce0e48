/*
 * A no-argument callback that sends StudentDetailEditAction.DELETE to onDelete.
 */
package cn.valdenex.app.ui.main.clazz

private class ToolbarDeleteAction(private val onDelete: (StudentDetailEditAction) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onDelete(StudentDetailEditAction.DELETE)
    }

}

/*
 * A (TeachAction) -> Unit that does nothing with any action it receives.
 */
package cn.valdenex.app.ui.course.teach

object TeachHeaderNoOpAction : (TeachAction) -> Unit
{
    override fun invoke(action: TeachAction)
    {
    }
}

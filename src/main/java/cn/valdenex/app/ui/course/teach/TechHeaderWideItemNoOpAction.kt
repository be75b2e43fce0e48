/*
 * A (TeachAction) -> Unit that ignores every action passed to it.
 */
package cn.valdenex.app.ui.course.teach

object TechHeaderWideItemNoOpAction : (TeachAction) -> Unit
{
    override fun invoke(action: TeachAction)
    {

    }
}

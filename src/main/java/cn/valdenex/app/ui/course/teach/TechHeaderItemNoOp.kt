/*
 * A () -> Unit that does nothing, usable wherever a no-argument handler is expected.
 */
package cn.valdenex.app.ui.course.teach

object TechHeaderItemNoOp : () -> Unit
{
    override fun invoke()
    {
    }
}

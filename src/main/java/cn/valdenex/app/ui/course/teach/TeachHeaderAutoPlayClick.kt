/*
 * Adapts a Boolean callback so it always reports TeachAction.AUTO_PLAY and ignores the Boolean.
 */
package cn.valdenex.app.ui.course.teach

class TeachHeaderAutoPlayClick(
    private val onClick: (TeachAction) -> Unit,
) : (Boolean) -> Unit
{
    override fun invoke(b: Boolean)
    {
        onClick(TeachAction.AUTO_PLAY)
    }
}

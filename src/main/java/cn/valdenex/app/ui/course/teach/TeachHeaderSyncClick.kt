/*
 * Adapts a Boolean callback so it reports TeachAction.SYNC and ignores the Boolean.
 */
package cn.valdenex.app.ui.course.teach

class TeachHeaderSyncClick(
    private val onClick: (TeachAction) -> Unit,
) : (Boolean) -> Unit
{
    override fun invoke(b: Boolean)
    {
        onClick(TeachAction.SYNC)
    }
}

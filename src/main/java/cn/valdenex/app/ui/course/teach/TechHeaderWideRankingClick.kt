/*
 * Adapts a Boolean callback so it reports TeachAction.RANKING and discards the Boolean.
 */
package cn.valdenex.app.ui.course.teach

class TechHeaderWideRankingClick(
    private val onClick: (TeachAction) -> Unit,
) : (Boolean) -> Unit
{
    override fun invoke(b: Boolean)
    {
        onClick(TeachAction.RANKING)
    }
}

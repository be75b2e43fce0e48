/*
 * Function object that forwards each invocation to the wrapped callback.
 */
package cn.valdenex.app.ui.course.studentTest

internal class AddResultClick(
    private val onClickAddResult: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onClickAddResult()
    }
}

/*
 * Binds an index to onSelect, so invoking it reports that index.
 */
package cn.valdenex.app.ui.main.clazz

internal class SelectIndexAction(private val onSelect: (Int) -> Unit, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        onSelect(index)
    }

}

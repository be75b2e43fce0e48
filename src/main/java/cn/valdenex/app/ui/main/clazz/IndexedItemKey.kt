/*
 * Derives each index's list key from key(index, items[index]).
 */
package cn.valdenex.app.ui.main.clazz

private class IndexedItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}

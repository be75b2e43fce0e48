/*
 * Returns ids[index] as the id for the list entry at that index.
 */
package cn.valdenex.app.ui.main.clazz

private class InfoSelectIdMapper(private val ids: List<String>) : (Int, String) -> String {
    override fun invoke(index: Int, item: String): String {
        return ids[index]
    }
}

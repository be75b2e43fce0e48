package cn.valdenex.app.ui.main.clazz

private class IndexedItemNullType(private val items: List<String>) : (Int) -> Any? {
    // Every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check, so an out-of-range index still throws.
        items[index]
        return null
    }
}

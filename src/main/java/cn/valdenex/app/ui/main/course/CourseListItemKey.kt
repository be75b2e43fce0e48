/*
 * Returns the key function's result for the item at a given list index.
 */
package cn.valdenex.app.ui.main.course

class CourseListItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

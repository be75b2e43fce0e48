/*
 * Orders by id only, so values with equal ids compare as 0 despite different names.
 */
package cn.valdenex.app.data

data class NamedValue(
    override val id: String,
    val name: String
) : Comparable<NamedValue>, Identifiable<String> {
    override fun compareTo(other: NamedValue): Int {
        return id.compareTo(other.id)
    }
}

/*
 * Groups grade entries by section key into an insertion-ordered map of id and name pairs, and
 * returns an empty map if no result arrives.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep
import cn.valdenex.app.data.NamedValue

@Keep
data class AllGradeOutput(
    val query_all_grade_info: AllGradeOutputResult?
) {
    fun toResult(): Map<String, List<NamedValue>> {
        val resultData = query_all_grade_info?.resultData ?: return emptyMap()
        val output = LinkedHashMap<String, MutableList<NamedValue>>()

        resultData.forEach {
            var list = output[it.key]
            if (list == null) {
                list = arrayListOf()
                output[it.key] = list
            }
            // An entry without an id still registers its key, so that key may map to an empty
            // list.
            it.named?.let { it1 -> list.add(it1) }
        }

        return output
    }
}

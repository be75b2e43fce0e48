/*
 * Unwraps the nested group response into ClassGroup values, skipping rows that lack ids.
 */
package cn.valdenex.app.data.grade

data class ClassGroupOutput(
    val query_list: ClassGroupOutputList?
) {
    fun toGroups(): List<ClassGroup> {
        return query_list?.resultData?.mapNotNull { it.toGroup() } ?: emptyList()
    }
}

/*
 * Fixed gender options, built once on first access, ids 1 and 2, each with a name.
 */
package cn.valdenex.app.ui.main.clazz

data class GenderInfo(
    val id: Int,
    var genderName: String,
) {
    companion object {
        val finalGenders: List<GenderInfo> by lazy {
            listOf(
                GenderInfo(id = 1, genderName = "男"),
                GenderInfo(id = 2, genderName = "女")
            )
        }
    }
}

/*
 * Holds one grade entry and derives the grouping key and the id and name pair that
 * AllGradeOutput.toResult collects.
 */
package cn.valdenex.app.data.grade

import androidx.annotation.Keep
import cn.valdenex.app.data.NamedValue

@Keep
data class AllGradeOutputItem(
    val displayName: String?,  // 学年名
    val id: String?,  // 学年ID
    val nameSfuw: String?,
    val zvgp_BasicInformationOfGradeReln_id: String?,
    val zvgp_ukvd: List<AllGradeOutputItemPhash>?
) {
    // 学段名称 小学 初中 etc.
    val key: String
        get() = zvgp_ukvd?.firstOrNull()?.columns?.sectionName ?: ""

    /**
     * Null when id is null, so the entry is skipped; a null displayName becomes an empty name.
     */
    val named: NamedValue?
        get() {
            return id?.let {
                NamedValue(it, displayName ?: "")
            }
        }
}

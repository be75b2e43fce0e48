/*
 * Wraps a nullable list of attendance evaluation entries and converts it into EvaluationItem
 * values.
 */
package cn.valdenex.app.data.teach

data class EvaluationAttendanceItemList(
    val resultData: List<EvaluationAttendanceItemData>?
) {
    /**
     * 把 data 类转换成示意类，并过滤掉无效数据
     *
     * 判断条件为是否包含评价 id（存在则认为有效）
     *
     * @see EvaluationItem
     */
    fun toData(): List<EvaluationItem>? {
        // Returns null when resultData is null. Entries with a null id are dropped, a null name
        // becomes an empty string, and the score is copied unchanged.
        return resultData
            ?.mapNotNull {
                // 过滤掉评价 id 为空的
                it.id?.let {
                    id -> EvaluationItem(
                        id = id,
                        name = it.evaluationName ?: "",
                        kind = EvaluationItem.kind(value = it.evaluationType),
                        score = it.evaluationScore
                    )
                }
            }
    }
}

/*
 * One raw quiz item entry; toData ignores entries whose id is null.
 */
package cn.valdenex.app.data.teach

data class QuizItemListOutputResult(
    val id: String?,
    val resultUnit: String?,
    val testItemName: String?,
    val testType: String?,
    val zvgp_InClassTestItemInformationTable_id: String?,
)

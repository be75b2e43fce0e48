/*
 * Pairs a group id with its name for EvaluationGroupInput's group list.
 */
package cn.valdenex.app.data.teach

data class EvaluationGroupDetail(
    val groupId: String,
    val groupName: String,
)

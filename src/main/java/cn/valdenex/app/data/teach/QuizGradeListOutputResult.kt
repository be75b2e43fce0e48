/*
 * Holds one grade entry with all fields nullable, of which QuizGradeListOutput reads only id and
 * nameSfuw.
 */
package cn.valdenex.app.data.teach

data class QuizGradeListOutputResult(
    val displayName: String?,
    val id: String?,
    val nameSfuw: String?,
    val zvgp_BasicInformationOfGradeReln_id: String?,
)

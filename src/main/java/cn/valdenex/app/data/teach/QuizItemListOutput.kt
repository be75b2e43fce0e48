/*
 * Wraps the quiz item query response and converts its result list into Quiz values.
 */
package cn.valdenex.app.data.teach

data class QuizItemListOutput(
    val get_test_project_info_by_grade_id: QuizItemListOutputData?,
) {
    fun toData(): List<Quiz> {
        val sour = get_test_project_info_by_grade_id?.resultData ?: return emptyList()
        return ArrayList<Quiz>().apply {
            for (sou in sour) {
                // Entries lacking an id are skipped; a missing name or unit becomes empty.
                val id = sou.id ?: continue
                add(Quiz(id,
                    name = sou.testItemName ?: "",
                    unit = sou.resultUnit ?: "",
                    type = Quiz.type(sou.testType)))
            }
        }
    }
}

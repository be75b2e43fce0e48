/*
 * Unwraps the result held under query_test_list_by_clazz_project_id into its entry list, which may
 * be null.
 */
package cn.valdenex.app.data.grade

data class TestProjectDetailsOutput(val query_test_list_by_clazz_project_id: TestProjectDetailResult) {
    fun toList(): List<TestProjectDetailsEntity>? {
        return query_test_list_by_clazz_project_id.resultData
    }
}
